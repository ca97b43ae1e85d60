/*
 * Handles the step after an Apple sign-in where the user either creates an account from the Apple
 * email or links an email they already have. onCreate copies the session's Apple email and ID into
 * a request map, and the radio buttons toggle its "newappleid" flag and the email field. Confirm
 * either logs in with that map, or validates the typed email and runs two chained session checks.
 * Both paths finish with RESULT_OK and either "NEW_EMAIL" true or "EXISTING_EMAIL" holding the
 * address.
 */
package com.velriren.gdnet.topstac

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.RadioButton

import com.emperor.cinemas.R
import com.hkm.advancedtoolbar.V5.BeastBar
import com.draribex.sdk.model.membership.memberLogin
import com.draribex.sdk.storage.control.UserSessionAPI
import com.draribex.sdk.storage.control.callbacks.ObjectCallback
import com.velriren.gdnet.Appliance
import com.velriren.gdnet.core.ComSetup
import com.velriren.gdnet.databinding.ActivityAppleLinkAccountBinding
import com.velriren.gdnet.topstac.base.Mainase

class AppleLinkAccountActivity : Mainase() {
    private lateinit var beastBar: BeastBar
    private lateinit var binding:ActivityAppleLinkAccountBinding
    override fun getLayoutResId(): Int =
        R.layout.activity_apple_link_account
    /**
     * Null until onCreate fills it, so onRadioButtonClicked and the confirm handler rely on
     * onCreate having run.
     */
    private var  requestParams: HashMap<Any,Any>?=null
    private var  appleEmail: String=""
    private var  appleId: String=""
    private fun registerNewAppleId(){

        // Sends the whole map, including appleid and newappleid; every failure shows the
        // apple_email_in_use text, whatever error_code is.
        showProgress()
        sessionApi.loginWithParams(requestParams,object : ObjectCallback<memberLogin?> {
            override fun onError(t: Throwable, error_code: Int) {
                dismissProgress()
                showErrorDialog(error_code,Throwable(getString(R.string.apple_email_in_use)))
            }
            override fun onSuccess(map: memberLogin?) {
                dismissProgress()
                val resultIntent = Intent()
                resultIntent.putExtra("NEW_EMAIL", true)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        })
    }

    private fun linkEmailToAppleId(){
        // Runs only after checkEmailNotRegistered succeeds, so the progress shown before that
        // first call is still visible and is hidden here on either outcome.
        sessionApi.checkEmailRegistered(appleEmail,true,object: ObjectCallback<Void?>{
            override fun onError(t: Throwable, error_code: Int) {
                showErrorDialog(error_code,Throwable(getString(R.string.apple_account_linked_appleid)))
                dismissProgress()
            }
            override fun onSuccess(map: Void?) {
                Log.i("onSuccess : ","email not bind AppleID")
                dismissProgress()
                val intent=Intent()
                intent.putExtra("EXISTING_EMAIL",appleEmail)
                setResult(RESULT_OK,intent)
                finish()
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
     binding=ActivityAppleLinkAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        beastBar= BeastBar.withToolbar(this,binding.toolbar, ComSetup.buildBackToolbarNoTitle(application))
        beastBar.hideTitle()
        beastBar.setOnButtonPressListener(buttonPressListener)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right)
        requestParams= UserSessionAPI.defaultParams() as HashMap<Any, Any>
        appleEmail=Appliance.getCinemaServer().userSessionApi.appleEmail
        appleId=
            Appliance.getCinemaServer().userSessionApi.appleId
        // The params and the confirm listener are set only when the session holds an Apple email;
        // with an empty one the button gets no handler.
        if(appleEmail.isNotEmpty()){
        requestParams!!.set("username",appleEmail)
        requestParams!!.set("email",appleEmail)
        requestParams!!.set("appleid",appleId)
        requestParams!!.set("newappleid",true)
        // Both names use the text before the first "@", or the whole email if it has none.
        requestParams!!.set("eName",appleEmail.substringBefore("@"))
        requestParams!!.set("cName",appleEmail.substringBefore("@"))
        binding.radioNo.isChecked = true
            binding.btnConfirm.setOnClickListener {
                if(requestParams!!.get("newappleid")==true){
                    // Restores the session email, since an earlier attempt through the other
                    // branch may have replaced appleEmail with the typed text.
                    appleEmail=Appliance.getCinemaServer().userSessionApi.appleEmail
                    registerNewAppleId()
                }else{
                    var isValid=false
                    appleEmail=binding.tvAppleLinkEmail.text?.trim().toString()
                    if(Patterns.EMAIL_ADDRESS.matcher(appleEmail).matches()){
                        isValid=true
                    }
                    else{
                        // An invalid format leaves isValid false, so no request is sent and no
                        // progress is shown.
                        showErrorDialog(404, Throwable(getString(R.string.invalid_email)))
                    }
                    if(isValid){
                        showProgress()
                        sessionApi.checkEmailNotRegistered(appleEmail,object: ObjectCallback<Void?>{
                            override fun onError(t: Throwable, error_code: Int) {
                                showErrorDialog(error_code,Throwable(getString(R.string.apple_account_not_exist)))
                                dismissProgress()
                            }
                            override fun onSuccess(map: Void?) {
                                Log.i("onSuccess : ","email exist")
                                linkEmailToAppleId()
                            }
                        })
                    }
                }
            }
        }
    }



    /**
     * Click handler with the View signature used by android:onClick; it acts only on the button
     * that became checked, flipping newappleid so that confirm takes the matching path.
     */
    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {

            // Is the button now checked?
            val checked = view.isChecked

            // Check which radio button was clicked
            when (view.getId()) {
                R.id.radio_yes -> if (checked) {
                    binding.tvAppleLinkEmail.
                        visibility = View.VISIBLE
                    requestParams!!.set("newappleid",false)
                    Log.i("newappleid : ",requestParams!!["newappleid"].toString())}
                R.id.radio_no ->  if (checked) {
                    binding.tvAppleLinkEmail.
                    visibility = View.GONE
                    requestParams!!.set("newappleid",true)
                    Log.i("newappleid : ",requestParams!!["newappleid"].toString())}
            }
        }
    }

    companion object
}

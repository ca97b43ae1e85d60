/*
 * Second step of the party booking flow. It reads the concession choice, the ticked equipment
 * labels, the free-text extras and the special request from its views. It writes them into the
 * submission obtained from getPartySubmission and passes that submission to PartyReg3 once the
 * second agreement box is ticked. Toggle events from the equipment group keep selectedEquipment in
 * step with the ticked labels, so buildSubmission only has to read that map at click time.
 */
package com.velriren.gdnet.tstepsmodules.party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.parcel.partysubmission;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.widgets.SimpleLabel;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.tstepsmodules.vipmem.RegistrationVip;

import java.util.HashMap;

import org.parceler.Parcels;

public class PartyReg2 extends RegistrationVip  {

    /**
     * Ticked equipment labels keyed by their view id, so unticking removes exactly the label that
     * was added, and ticking the same id again overwrites instead of duplicating.
     */
    private HashMap<Integer,String> selectedEquipment = new HashMap();

    @BindView(R.id.lreg_concession_t)
    RelativeLayout
            lreg_concession_t;

    @BindView(R.id.lreg_concession)
    TextView
            lreg_concession;

    @BindView(R.id.group_eq)
    MultiSelectToggleGroup group_list_items;

    @BindView(R.id.others_input)
    TextInputEditText others_input;

    @BindView(R.id.title_top)
    TextView title_top;

    @BindView(R.id.lreg_special)
    TextView lreg_special;

    @BindView(R.id.lreg_cc_agreement_1)
    CheckBox lreg_cc_agreement_1;


    @BindView(R.id.lreg_cc_agreement_2)
    CheckBox lreg_cc_agreement_2;

    @BindView(R.id.tnc_agreement_content)
    TextView tnc_agreement_content;


    /*Build step 2*/

    private partysubmission buildSubmission(){

        //Get the partySubmission
        partysubmission _data =  getPartySubmission();
        //Set concession
        _data.setConcession_request(readConcession(lreg_concession));

        // Ticked labels come first. The free text from 'Others' is appended, after a comma when
        // labels precede it, only when it is not empty.
        StringBuilder sb = new StringBuilder();
        sb.append(Util.joinValues(",", selectedEquipment));

        //this is for the 'Others' when text input is filled
        if(!others_input.getText().toString().isEmpty()){
            // The length check prevents a leading comma when no label is ticked: with no labels
            // and Others "Mic" the result is "Mic", and if the joined labels read "Projector" it
            // becomes "Projector,Mic".
            if(sb.length() > 0){
                sb.append(",");
            }
            sb.append(others_input.getText().toString());
        }
        //Set equipment
        _data.setEquipment(sb.toString());

        //Set special_request
        if(!lreg_special.getText().toString().isEmpty()){
            // Reached only for non-empty text; a blank field leaves the submission's existing
            // special request unchanged instead of clearing it.
            _data.setSpecial_request(lreg_special.getText().toString());
        }

        return  _data;
    }


    /*Helper for starting this activity for result*/
    public static void start(Activity from , partysubmission data) {
        // Opens this step for a result, passing the submission wrapped with Parceler under
        // "dataprty" and the booking title under "title"; PartyReg3.start uses the same keys and
        // request code 5040.
        Intent i = new Intent(from, PartyReg2.class);
        final Bundle extras = new Bundle();
        extras.putParcelable("dataprty", Parcels.wrap(data));
        extras.putString("title",
                from.getString(R.string.party_main_label_booking)
        );
        i.putExtras(extras);
        from.startActivityForResult(i,5040);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound view fields below are read only after the superclass onCreate has run.
        super.onCreate(savedInstanceState);


        //set title and listeners
        setupTitle(title_top);
        setupLeftButton(lreg_button_left);
        setupRightButton(lreg_button_right);


        /*set list change listener*/
        group_list_items.setOnCheckedChangeListener(this);

        /*set next->  PartyReg3*/
        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only lreg_cc_agreement_2 gates moving on, and the submission is built at click
                // time so it reflects the latest view contents.
                if(!lreg_cc_agreement_2.isChecked()){
                    //The agreement is not checked
                    showMessage(getString(R.string.accept_tnc));

                }else {
                    //start activity for result with .start();
                     PartyReg3.start(PartyReg2.this,
                             buildSubmission()
                     );

                }
            }
        });

        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is called without setResult, so the caller receives RESULT_CANCELED for
                // this request.
                finish();
            }
        });

        // Passes the row and lreg_concession, the same text view that buildSubmission later reads
        // the concession from.
        setupConcessionPicker(lreg_concession_t,lreg_concession, getConcessionOptions());

        //Load the html for pp
        cell.setHtmlText(this,tnc_agreement_content, R.string.party_main_message_pp);

    }

    @Override
    public void onCheckedStateChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {

        /*
        *   The checked view is a SimpleLabel
        * */
        SimpleLabel blabel = findViewById(checkedId);
        // Assumes every view in the group with this id is a SimpleLabel. Its text is copied when
        // ticked, and unticking removes by id without reading the view.
        if(isChecked){
            //add only the checked label
            selectedEquipment.put(checkedId,blabel.getText().toString());
        }else{
            selectedEquipment.remove(checkedId);
        }

    }


    @Override
    protected int getLayoutResId() {
        // Each id looked up in PartyReg2_ViewBinding must exist in this layout, since those
        // lookups are required ones.
        return R.layout.booking_3;
    }

}

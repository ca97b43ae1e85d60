// Stand-in of AwesomeValidation (com.basgeekball.awesomevalidation): no registry serves it.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.view.View;

import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;

import java.util.regex.Pattern;

/**
 * One rule on one field: a pattern, equality with another field, or a custom check. The field is looked up in
 * the activity when the rule runs.
 */
public class ValidationHolder {
    final Activity activity;
    final int viewId;
    final String errMsg;
    Pattern pattern;
    int confirmationViewId;
    CustomValidation customValidation;
    CustomValidationCallback customCallback;
    CustomErrorReset customReset;

    ValidationHolder(Activity activity, int viewId, int errMsgRes) {
        this.activity = activity;
        this.viewId = viewId;
        this.errMsg = activity.getString(errMsgRes);
    }

    public View getView() {
        return activity.findViewById(viewId);
    }

    public String getErrMsg() {
        return errMsg;
    }
}

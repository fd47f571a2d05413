/*
 * Turns the player's choice on the privacy tip into one Boolean through Callable. The two buttons
 * come from the layout by id, and each listener closes the dialog before answering, so one showing
 * gives exactly one answer.
 */
package com.mellevex.east2westsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.weltator.privacy.R;

/**
 * The privacy tip shown before the SDK starts. Agreeing answers Boolean.TRUE, refusing
 * Boolean.FALSE; only the two buttons close it.
 */
public class PrivacyPolicyTipDialog extends Dialog {
    private final Callable callable;

    public PrivacyPolicyTipDialog(Activity activity, Callable callable) {
        super(activity);
        this.callable = callable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.east_privacy_policy_tip_dialog);
        // Back and outside taps neither close it nor answer, so a button must be pressed.
        setCancelable(false);
        findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callable.functionrun(Boolean.TRUE);
            }
        });
        findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callable.functionrun(Boolean.FALSE);
            }
        });
    }
}

/*
 * Shows a dialog where the player types a redeem code. onCreate inflates the layout through
 * Utils.GetItemID and wires three controls: a help link, a submit button and a close button.
 * Submitting passes the typed text to Wrapper.getInstance().RedeemCode on a new thread and
 * dismisses the dialog at once, so the redeem result can only arrive through other code, not this
 * dialog. Every resource lookup in onCreate goes through the context field, which only the
 * Activity constructor sets.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ExchangeDialog extends Dialog {
    private Activity context;

    /**
     * This constructor leaves context null, while onCreate passes context to Utils.GetItemID for
     * every view.
     */
    protected ExchangeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ExchangeDialog(Activity context) {
        super(context);
        this.context = context;
    }
    private EditText exchange_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.GetItemID(context,"exchange_dialog","layout"));
        exchange_input = findViewById(Utils.GetItemID(context,"exchange_edt","id"));

        TextView exchange_click_text = findViewById(Utils.GetItemID(context, "exchange_click_text", "id"));
        exchange_click_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        exchange_click_text.getPaint().setAntiAlias(true);//抗锯齿
        exchange_click_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.LOGD("exchange click url");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse("https://m.3839.com/article/928609.html");
                intent.setData(contentUrl);
                ExchangeDialog.this.context.startActivity(intent);

            }
        });

        // The link is hidden right after its listener is set, so it cannot be clicked unless
        // another piece of code makes it visible.
        exchange_click_text.setVisibility(View.GONE);
        // The layout's exchange_negtive button submits the entered code.
        final Button exchange_submit_btn = findViewById(Utils.GetItemID(context,"exchange_negtive","id"));
        exchange_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.LOGD("click btn1");
                // RedeemCode runs on its own thread so the UI thread does not wait on it. The
                // typed text is read inside run, on that thread.
                Thread thread = new Thread(new Runnable() {
                    @Override public void run() {
                        Wrapper.getInstance().RedeemCode(exchange_input.getText().toString());
                    }
                });
                thread.start();
                // The dialog closes immediately after the thread starts, without waiting for
                // RedeemCode to finish.
                dismiss();
            }
        });
        Button exchange_close_btn = findViewById(Utils.GetItemID(context,"exchange_positive","id"));
        // The layout's exchange_positive button only closes the dialog.
        exchange_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.LOGD("click btn2");
                dismiss();
            }
        });
        // The back key also closes the dialog, without submitting a code.
        setCancelable(true);

    }
}

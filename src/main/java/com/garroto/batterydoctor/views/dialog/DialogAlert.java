/*
 * Shows a themed dialog with a title, a message and one OK button that closes it. The constructor
 * only keeps the two strings; the views are found and filled in onCreate, once the layout has been
 * inflated.
 */
package com.garroto.batterydoctor.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.batterydoctor.R;

public class DialogAlert extends Dialog {
    private TextView mTvTitle;
    private TextView mTvMessage;
    private Button mBtnOK;

    private String mTitle;
    private String mMessage;
    private Context mContext;

    public DialogAlert(Context context, String title, String message) {
        super(context, R.style.pop_up_theme);
        this.mTitle = title;
        this.mMessage = message;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);

        initViews();
    }

    /**
     * Runs from onCreate after setContentView, since findViewById returns nothing before the
     * layout is set, and the texts stored by the constructor are applied here.
     */
    private void initViews() {
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvMessage = (TextView) findViewById(R.id.tvMessage);
        mBtnOK = (Button) findViewById(R.id.btnOK);
        mTvTitle.setText(mTitle);
        mTvMessage.setText(mMessage);
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss closes the dialog; no result or callback is passed back to the caller.
                dismiss();
            }
        });
    }
}

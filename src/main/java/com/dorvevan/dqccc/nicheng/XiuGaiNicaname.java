/*
 * Screen for editing the nickname. findView inflates the layout, binds the back button and edit
 * field, and sets the field's hint. init fills the field from the "nickname" intent extra, and
 * registeredEvents hooks up the back button. Pressing back captures the field text and opens a
 * two-button dialog built by OtherWays.createBuilder. The first listener just closes the screen;
 * the second stores a non-empty nickname in the application singleton and then closes.
 */
package com.dorvevan.dqccc.nicheng;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.EditTextUtils;

/**
 * 修改昵称
 */
public class XiuGaiNicaname extends BaseActivity implements View.OnClickListener {

    /**
     * Back button; a click opens the save-or-discard dialog instead of closing the screen
     * directly.
     */
    private View btFanhui;

    /**
     * Copy of the field text taken when back is pressed; the dialog listeners read this copy, not
     * the live field.
     */
    private String newsNickname;
    private EditText etNewsNickname;//编辑修改的昵称

    @Override
    public void findView() {
        setContentView(R.layout.nicheng_xiugai_nickname);
        btFanhui = findViewById(R.id.btFanhui);
        etNewsNickname = (EditText) findViewById(R.id.etNewsNickname);
        EditTextUtils.setHint(etNewsNickname);
    }

    @Override
    public void init() {
        // Prefills the field with the nickname the caller passed, so an untouched field is still
        // non-empty when saved.
        String nickname = this.getIntent().getStringExtra("nickname");
        etNewsNickname.setText(nickname);
    }

    @Override
    public void registeredEvents() {
        btFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btFanhui:
                // Read before the dialog opens, so the listeners later check exactly what the
                // field held when back was pressed.
                newsNickname = etNewsNickname.getText().toString();
                prompt();
                break;
            default:
                break;
        }

    }

    private void prompt() {
        OtherWays.createBuilder(
                this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XiuGaiNicaname.this.finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty text shows a toast and keeps the screen open for another try; any
                        // non-empty text is stored, even if unchanged.
                        if (newsNickname.length() > 0) {
                            DqcccApplication.getInstance().setNewsNickname(
                                    newsNickname);
                            XiuGaiNicaname.this.finish();
                        } else {
                            OtherWays.showToast(XiuGaiNicaname.this, "没有修改数据，请重新填写!");
                        }
                    }
                }).show();
    }

}

/*
 * Screen for editing the personal signature, with the same flow as the nickname screen. The field
 * is prefilled from the "qianming" extra unless that extra is the placeholder 未填写. Pressing back
 * captures the text and opens a two-button dialog from OtherWays.createBuilder. The first listener
 * just closes the screen; the second stores a non-empty signature via setNewsQianming and then
 * closes.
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
 * 修改签名
 */
public class XiuGaiQianMing extends BaseActivity implements View.OnClickListener {

    /**
     * Signature text captured when back is pressed and read later by the dialog's save listener.
     */
    private String newsQianming;
    private View btFanhui;

    private EditText et_qianming;//个性签名编辑

    @Override
    public void findView() {
        setContentView(R.layout.nicheng_xiugai_qianming);
        btFanhui = findViewById(R.id.btFanhui);
        et_qianming = (EditText) findViewById(R.id.et_qianming);
        EditTextUtils.setHint(et_qianming);
    }

    @Override
    public void init() {

        String qianming = this.getIntent().getStringExtra("qianming");
        // The placeholder 未填写 marks an unset signature, so it is not copied in; the field starts
        // empty, and saving it empty is refused.
        if (!qianming.equals("未填写")) {
            et_qianming.setText(qianming);
        }

    }

    @Override
    public void registeredEvents() {
        btFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btFanhui:
                // Captured before the dialog is built, so both listeners see the same snapshot of
                // the field.
                newsQianming = et_qianming.getText().toString();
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
                        XiuGaiQianMing.this.finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty signature is rejected with a toast and the screen stays open;
                        // any other text is saved to the application and the screen finishes.
                        if (newsQianming.length() > 0) {
                            DqcccApplication.getInstance().setNewsQianming(
                                    newsQianming);
                            XiuGaiQianMing.this.finish();
                        } else {
                            OtherWays.showToast(XiuGaiQianMing.this, "没有修改数据，请重新填写！");
                        }
                    }
                }).show();
    }

}

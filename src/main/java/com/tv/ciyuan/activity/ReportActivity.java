/*
 * Report form whose six category icons act as checkboxes. Its views come from the layout through
 * the bindings on the fields. initView makes the activity the click listener for the icons and the
 * confirm button. onClick keeps one boolean per icon in step with that icon's image, flipping the
 * flag and then choosing the checked or unchecked picture from its new value.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.tv.ciyuan.R;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_report_content)
    EditText etContent;
    @Bind(R.id.et_report_reason)
    EditText etReason;

    @Bind(R.id.iv_report_sex)
    ImageView ivSex;

    @Bind(R.id.iv_report_sensitive)
    ImageView ivSensitive;

    @Bind(R.id.iv_report_manma)
    ImageView ivManma;

    @Bind(R.id.iv_report_politics)
    ImageView ivPolitics;

    @Bind(R.id.iv_report_shuitie)
    ImageView ivShuitie;

    @Bind(R.id.iv_report_ad)
    ImageView ivAd;

    @Bind(R.id.btn_report_confirm)
    Button btnConfirm;

    /**
     * Each flag says whether its icon currently shows the checked image. Only the sex flag starts
     * true, so a first tap on ivSex switches it to the unchecked image, while a first tap on any
     * other icon switches to the checked one.
     */
    private boolean sexChecked = true;
    private boolean sensitiveChecked = false;
    private boolean manmaChecked = false;
    private boolean politicsChecked = false;
    private boolean shuitieChecked = false;
    private boolean adChecked = false;

    @Override
    public int getLayoutId() {
        // The layout must contain every id the binder requires, or binding throws.
        return R.layout.activity_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The bound fields must already be set when this runs, or these calls throw a
        // NullPointerException. All seven views share this one listener, so onClick tells them
        // apart by id.
        ivAd.setOnClickListener(this);
        ivManma.setOnClickListener(this);
        ivPolitics.setOnClickListener(this);
        ivSensitive.setOnClickListener(this);
        ivSex.setOnClickListener(this);
        ivShuitie.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // Each icon case takes the same two steps: adChecked false becomes true and ivAd gets
        // icon_report_check, and a second tap returns it to false and icon_report_uncheck. Any id
        // without a case, the confirm button's included, ends in default and changes nothing.
        switch (v.getId()) {
            case R.id.iv_report_sex:
                sexChecked = !sexChecked;
                if (sexChecked) {
                    ivSex.setImageResource(R.mipmap.icon_report_check);
                } else {
                    ivSex.setImageResource(R.mipmap.icon_report_uncheck);
                }
                break;
            case R.id.iv_report_sensitive:
                sensitiveChecked = !sensitiveChecked;
                if (sensitiveChecked) {
                    ivSensitive.setImageResource(R.mipmap.icon_report_check);
                } else {
                    ivSensitive.setImageResource(R.mipmap.icon_report_uncheck);
                }
                break;
            case R.id.iv_report_manma:
                manmaChecked = !manmaChecked;
                if (manmaChecked) {
                    ivManma.setImageResource(R.mipmap.icon_report_check);
                } else {
                    ivManma.setImageResource(R.mipmap.icon_report_uncheck);
                }
                break;
            case R.id.iv_report_politics:
                politicsChecked = !politicsChecked;
                if (politicsChecked) {
                    ivPolitics.setImageResource(R.mipmap.icon_report_check);
                } else {
                    ivPolitics.setImageResource(R.mipmap.icon_report_uncheck);
                }
                break;
            case R.id.iv_report_shuitie:
                shuitieChecked = !shuitieChecked;
                if (shuitieChecked) {
                    ivShuitie.setImageResource(R.mipmap.icon_report_check);
                } else {
                    ivShuitie.setImageResource(R.mipmap.icon_report_uncheck);
                }
                break;
            case R.id.iv_report_ad:
                adChecked = !adChecked;
                if (adChecked) {
                    ivAd.setImageResource(R.mipmap.icon_report_check);
                } else {
                    ivAd.setImageResource(R.mipmap.icon_report_uncheck);
                }
                break;
            default:
                break;
        }
    }
}

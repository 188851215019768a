/*
 * Hosts the sign-up form and wires its widgets to SignUpPresenterImpl. Tapping the photo slot
 * offers two choices: an image, handled by ImageChooser, or a document, picked with a system
 * content intent. Either file is uploaded through the presenter, and the returned URL is kept in
 * menuImage until Register sends it along with the trimmed form fields. Activity and permission
 * results come back here and go either to ImageChooser or to the document flow, depending on the
 * request code. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.belrolin.mvp.ui.onboarding.signup;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseActivity;
import com.belrolin.mvp.ui.dialog.CustomAlertDialog;
import com.belrolin.mvp.ui.dialog.countryCodePicker.adapter.CountryPickerAdapter;
import com.belrolin.mvp.ui.dialog.countryCodePicker.dialog.CountrySelectionDailog;
import com.belrolin.mvp.ui.dialog.countryCodePicker.model.Country;
import com.belrolin.mvp.util.PathUtil;
import com.belrolin.mvp.util.imagepicker.ImageChooser;

import java.io.File;
import java.util.List;

public class SignupActivity extends BaseActivity implements View.OnClickListener,
        ImageChooser.OnImageSelectListener, SignUpView {

    private ImageView ivBack;
    private ImageView ivItemPhoto;
    private EditText etResturantName, etContactPerson, etContactNo, etDesignation, etEmailID, etCountryCode;
    private TextView tvRegister;
    private Dialog countrySelectionDailog;
    private ImageChooser imageChooser;
    private SignUpPresenter mSignUpPresenter;
    /**
     * Null until an upload succeeds; only setImageData sets it, and it is read when Register is
     * tapped.
     */
    private String menuImage;
    private AlertDialog mAlertDialog;
    /**
     * Request code for the storage permission prompt in takeDocs, matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 125;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        init();
        mSignUpPresenter = new SignUpPresenterImpl(this);
        mSignUpPresenter.onAttach();
    }

    private void init() {
        ivBack = findViewById(R.id.ivBack);
        ivItemPhoto = findViewById(R.id.ivItemPhoto);
        etResturantName = findViewById(R.id.et_resturant_name);
        etContactPerson = findViewById(R.id.et_contact_person);
        etContactNo = findViewById(R.id.et_contact_number);
        etDesignation = findViewById(R.id.et_designation);
        etEmailID = findViewById(R.id.et_email_id);
        etCountryCode = findViewById(R.id.etCountryCode);
        tvRegister = findViewById(R.id.tv_register);
        // ImageChooser is built around this activity, which receives the chosen images through
        // loadImage.
        imageChooser = new ImageChooser(new ImageChooser.Builder(SignupActivity.this));
        listener();
    }

    private void listener() {
        ivBack.setOnClickListener(this);
        ivItemPhoto.setOnClickListener(this);
        etCountryCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each view given a click listener in listener() is routed here by its id.
        switch (view.getId()) {
            case R.id.etCountryCode:
                addCountryCode();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivItemPhoto:
                openDialogToPic();
                break;
            case R.id.tv_register:
                newRegister();
                break;
        }
    }

    private void newRegister() {
        // Text fields are trimmed before validation; menuImage is passed as stored, possibly null.
        mSignUpPresenter.onRegisterClicked(etResturantName.getText().toString().trim(), etContactPerson.getText().toString().trim(),
                etCountryCode.getText().toString().trim(), etContactNo.getText().toString().trim(),
                etDesignation.getText().toString().trim(), etEmailID.getText().toString().trim(),
                menuImage);
    }

    private String getCountryNameCode() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkCountryIso();
    }

    private void addCountryCode() {
        // The listener fills the country code field and closes the dialog. It reads
        // countrySelectionDailog, which is assigned before any selection can happen.
        countrySelectionDailog = CountrySelectionDailog.getInstance(SignupActivity.this, new CountryPickerAdapter.OnCountrySelectedListener() {
            @Override
            public void onCountrySelected(Country country) {
                etCountryCode.setText(country.getCountryCode());
                countrySelectionDailog.dismiss();
            }
        });
        countrySelectionDailog.show();
    }

    @Override
    public void croppedImage(File file) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are always forwarded so ImageChooser can finish its own requests.
        // REQUEST_CODE_ASK_PERMISSIONS resumes document picking once storage access is granted.
        imageChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Once permission is granted, takeDocs runs again and this time opens the picker.
                if (verifyPermissions(grantResults))
                    takeDocs();
                break;
        }
    }

    /**
     * An empty result array counts as denied, as happens when the request is interrupted;
     * otherwise every entry must be granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String strPath;
        // 1004 is the document picker started in takeDocs; the other two codes go to ImageChooser,
        // which started those requests.
        switch (requestCode) {
            case 3111:
                imageChooser.onActivityResult(requestCode, resultCode, intent);
                break;
            case 1004:
                // A cancelled pick does nothing.
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = intent.getData();
                        Log.e("Uri-", uri + "");
                        // The content Uri is resolved to a file path. A null path shows
                        // file_phn_err, and any exception shows file_err.
                        strPath = PathUtil.getPath(SignupActivity.this, uri);
                        if (strPath != null) {
                            Log.e("strPath", strPath + "");
                            // Only the end of the path is tested, e.g. /x/menu.pdf is uploaded
                            // while /x/menu.jpg shows file_err.
                            if (!strPath.endsWith("pdf") && !strPath.endsWith("doc") && !strPath.endsWith("docx")) {
                                Toast.makeText(SignupActivity.this, getString(R.string.file_err), Toast.LENGTH_SHORT).show();
                            } else {
                                File file = new File(strPath);

                                Log.e("file", (file + ""));
                                Log.e("File file", file.getAbsolutePath() + "  " + file.getName());
                                uploadDocuments(file, true);
                            }
                        } else {
                            Toast.makeText(SignupActivity.this, getString(R.string.file_phn_err), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(SignupActivity.this, getString(R.string.file_err), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4222:
                imageChooser.onActivityResult(requestCode, resultCode, intent);
                break;

        }
    }

    @Override
    public void loadImage(List<ChosenImage> images) {
        // Only the first chosen image is used, and its thumbnail file is what gets uploaded.
        File file = new File(images.get(0).getThumbnailPath());
        uploadDocuments(file, false);
    }

    private void uploadDocuments(File file, boolean isDocument) {
        mSignUpPresenter.uploadImage(file,isDocument);
    }

    @Override
    public void finishWithSuccess() {
        // RESULT_OK tells the calling screen that sign-up succeeded before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setImageData(String image, boolean isDocument) {
        try {
            // A document shows the generic ic_file drawable, and an image is loaded from its
            // returned URL. If the drawable cannot be found, menuImage keeps its old value and an
            // error is shown instead.
            Glide.with(this).load(isDocument ? getResources().getDrawable(R.drawable.ic_file) : image).into(ivItemPhoto);
            this.menuImage = image;
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            showErrorMessage(getResources().getString(R.string.some_error_occurred));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSignUpPresenter.onDetach();
    }

    private void takeDocs() {
        // Permission is requested only on Marshmallow and later, and only when neither read nor
        // write storage access is granted. If either one is granted, the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
            // The MIME list narrows the picker to Word and PDF files, and the result comes back to
            // onActivityResult under 1004.
            mIntent.setType("file/*");
            mIntent.addCategory(Intent.CATEGORY_OPENABLE);
            mIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword", "application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
            startActivityForResult(mIntent, 1004);
        }
    }

    private void openDialogToPic() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        // The positive button picks an image through ImageChooser and the negative one picks a
        // document. Each button dismisses mAlertDialog, which is assigned before the dialog is
        // shown, so it is set by the time either button is tapped.
        builder.setMessage(getResources().getString(R.string.pick_documents))
                .setPositiveButton(getResources().getString(R.string.image), new CustomAlertDialog.CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onClick() {
                        mAlertDialog.dismiss();
                        imageChooser.selectImage(SignupActivity.this);
                    }

                }).setNegativeButton(getResources().getString(R.string.document), new CustomAlertDialog.CustomDialogInterface.OnClickListener() {
            @Override
            public void onClick() {
                mAlertDialog.dismiss();
                takeDocs();
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();

    }

}

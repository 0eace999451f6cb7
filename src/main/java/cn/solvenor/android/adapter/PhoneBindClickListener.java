/*
 * Checks the invite form's name and phone number on confirm and shows a toast for the first check
 * that fails. Otherwise it sends them with the invitation's uid through ApiClient.bindPhone, whose
 * result goes to ActionResultHandler together with this listener, the invitation and the dialog.
 */
package cn.solvenor.android.adapter;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.solvenor.android.SolvenorApp;
import cn.solvenor.android.R;
import cn.solvenor.android.download.ApiClient;
import cn.solvenor.android.cache.SessionResponse;
import cn.solvenor.android.cache.UserProfile;
import cn.solvenor.android.util.StringUtils;

import java.util.regex.Pattern;

/**
 * Validates the name and phone number entered in the invite dialog and
 * submits them.
 */
final class PhoneBindClickListener implements DialogInterface.OnClickListener {
    final InviteAdapter adapter;
    private final EditText nameInput, phoneInput;

    private final SessionResponse target;
    /**
     * Set before the request is sent; while it is true, further confirm taps send nothing.
     */
    boolean submitting;

    PhoneBindClickListener(InviteAdapter adapter, EditText nameInput, EditText phoneInput, SessionResponse target) {
        this.adapter = adapter;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.target = target;
        this.submitting = false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String username = nameInput.getText().toString().trim();
        if (StringUtils.isBlank(username)) {
            SolvenorApp.showToastResource(R.string.err_empty_bind_name);
        } else if (username.length() > 32) {
            SolvenorApp.showToastResource(R.string.err_long_username);
        } else {
            String phoneNumber = phoneInput.getText().toString().trim();
            // The number must be exactly eleven characters: 13, 15 or 18, then a restricted third
            // digit, then eight digits. For example, 13812345678 passes and 15412345678 fails
            // because 4 is excluded after 15.
            if (!Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(phoneNumber).matches()) {
                SolvenorApp.showToastResource(R.string.err_phone_invalid);
            } else {
                final SessionResponse task = target;
                if (!submitting) {
                    submitting = true;
                    UserProfile profile = new UserProfile();
                    profile.sequence = task.uid;
                    profile.token = username;
                    profile.signature = phoneNumber;
                    ApiClient.bindPhone(profile, new ActionResultHandler(this, task, dialog));
                }
            }
        }
    }
}

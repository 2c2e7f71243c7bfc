/*
 * Drives a list of password rules shown while a new password is typed, marking each row with a
 * green check or a red cross according to its item's verified flag.
 * checkAndVerifyPatternWithString re-tests the typed text against rules chosen by fixed item ids.
 * It then calls notifyDataSetChanged so that getView redraws every row from the updated flags. The
 * adapter keeps the list passed to its constructor and changes only the verified flag of its
 * items.
 */
package com.pelnelio.manitoba.login.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.login.model.data.PasswordHintAdapterItem;
import com.pelnelio.manitoba.utilities.PasswordValidator;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.util.ArrayList;

public class PasswordHintAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PasswordHintAdapterItem> passwordHintAdapterItems;
    private LayoutInflater mInflator = null;
    private ViewHolder viewHolder = null;

    public PasswordHintAdapter(Context context, ArrayList<PasswordHintAdapterItem> passwordHintAdapterItems) {
        this.mContext = context;
        this.passwordHintAdapterItems = passwordHintAdapterItems;
        mInflator = LayoutInflater.from(mContext);
    }

    /**
     * A linear search that returns the first item whose item id matches, or null when none does;
     * with duplicate ids only the first item is ever updated.
     */
    private PasswordHintAdapterItem getPasswordItemBasedOnItemId(int itemId) {
        for (int j = 0; j < passwordHintAdapterItems.size(); j++) {
            if (itemId == passwordHintAdapterItems.get(j).getItemId()) {
                return passwordHintAdapterItems.get(j);
            }
        }
        return null;
    }

    /**
     * Empty input, as SCMUtils.isEmpty judges it, clears every flag. Otherwise ids 1 to 4 take the
     * results of the four PasswordValidator checks, and id 5 passes at 8 or more characters; for
     * example, abc12 has length 5, so item 5 shows red. An id with no matching item is skipped,
     * and items with any other id keep their flag.
     */
    public void checkAndVerifyPatternWithString(String newPassword) {
        if (SCMUtils.isEmpty(newPassword)) {
            for (int i = 0; i < passwordHintAdapterItems.size(); i++) {
                passwordHintAdapterItems.get(i).setHintConditionVerify(false);
            }
            notifyDataSetChanged();
            return;
        }
        PasswordHintAdapterItem lowerCasePasswordItem = getPasswordItemBasedOnItemId(1);
        PasswordHintAdapterItem upperCasePasswordItem = getPasswordItemBasedOnItemId(2);
        PasswordHintAdapterItem numericPasswordItem = getPasswordItemBasedOnItemId(3);
        PasswordHintAdapterItem specialCharacterPasswordItem = getPasswordItemBasedOnItemId(4);
        PasswordHintAdapterItem characterLengthAdapter = getPasswordItemBasedOnItemId(5);
        if (lowerCasePasswordItem != null) {
            if (PasswordValidator.isAtLeastOneLetter(newPassword)) {
                lowerCasePasswordItem.setHintConditionVerify(true);
            } else {
                lowerCasePasswordItem.setHintConditionVerify(false);
            }
        }
        if (upperCasePasswordItem != null) {
            if (PasswordValidator.isAtLeastOneUpperCase(newPassword)) {
                upperCasePasswordItem.setHintConditionVerify(true);
            } else {
                upperCasePasswordItem.setHintConditionVerify(false);
            }
        }
        if (numericPasswordItem != null) {
            if (PasswordValidator.isAtLeastOneNumber(newPassword)) {
                numericPasswordItem.setHintConditionVerify(true);
            } else {
                numericPasswordItem.setHintConditionVerify(false);
            }
        }
        if (specialCharacterPasswordItem != null) {
            if (PasswordValidator.isAtLeastOneSpecialCharacter(newPassword)) {
                specialCharacterPasswordItem.setHintConditionVerify(true);
            } else {
                specialCharacterPasswordItem.setHintConditionVerify(false);
            }
        }
        if (characterLengthAdapter != null) {
            if (newPassword.length() >= 8) {
                characterLengthAdapter.setHintConditionVerify(true);
            } else {
                characterLengthAdapter.setHintConditionVerify(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return passwordHintAdapterItems.size();
    }

    @Override
    public Object getItem(int position) {
        return passwordHintAdapterItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, not the item's own itemId that rule matching uses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged with its holder only when no recycled view is given;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflator.inflate(R.layout.passoword_hint_item_layout, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        PasswordHintAdapterItem passwordHintAdapterItem = (PasswordHintAdapterItem) getItem(position);
        viewHolder.txtViewHolderConditionText.setText(passwordHintAdapterItem.getHintText());
        // Both branches set the text color, icon and icon color, because a recycled row may still
        // show the other state.
        if (passwordHintAdapterItem.isHintConditionVerify()) {
            viewHolder.txtViewHolderConditionText.setTextColor(mContext.getResources().getColor(R.color.green));
            viewHolder.txtCrossIcon.setText(mContext.getResources().getString(R.string.scm_right));
            viewHolder.txtCrossIcon.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            viewHolder.txtViewHolderConditionText.setTextColor(mContext.getResources().getColor(R.color.red));
            viewHolder.txtCrossIcon.setText(mContext.getResources().getString(R.string.scm_cross_icon));
            viewHolder.txtCrossIcon.setTextColor(mContext.getResources().getColor(R.color.red));

        }
        return convertView;
    }

    class ViewHolder {

        private TextView txtViewHolderConditionText;
        private TextView txtCrossIcon;

        public ViewHolder(View view) {
            txtViewHolderConditionText = view.findViewById(R.id.txtViewHolderConditionText);
            // The icon view is cast to TextAwesome, so the layout must declare it as that type or
            // the cast throws.
            txtCrossIcon = (TextAwesome) view.findViewById(R.id.txtCrossIcon);
        }
    }
}

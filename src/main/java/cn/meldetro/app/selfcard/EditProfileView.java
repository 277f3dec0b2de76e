/*
 * Compound form row made of a label, an editable value, a clear button and a divider line. Five
 * styled attributes are read by index from StyleableIds.barIds: label, initial value, hint, input
 * type and line visibility. The clear button is shown only while the value is non-empty and
 * focused. FocusHintListener and ClearTextListener are attached to the field and the button.
 */
package cn.meldetro.app.selfcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.util.InputHelper;
import cn.meldetro.people.R;
import cn.meldetro.resources.StyleableIds;

public class EditProfileView extends LinearLayout implements TextWatcher {
    /**
     * Obtained in the constructor and recycled at the end of setupViews, so it must not be read
     * after that.
     */
    private TypedArray attributes;
    private TextView labelView;
    private TextView lineView;
    private View rootView;
    EditText valueEdit;
    Button clearButton;

    public EditProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributes = context.obtainStyledAttributes(attrs, StyleableIds.barIds);
        // In the layout editor nothing is inflated, so the child view fields stay null.
        if (!this.isInEditMode()) {
            // With attachToRoot true, inflate returns this view itself, so lookups search the
            // inflated children.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.edit_profile_item, this, true);
            this.setupViews();
        }
    }

    private void setupViews() {
        this.lineView = ((TextView) this.rootView.findViewById(R.id.edit_profile_line_tv));
        this.labelView = ((TextView) this.rootView.findViewById(R.id.edit_profile_label_tv));
        this.valueEdit = ((EditText) this.rootView.findViewById(R.id.edit_profile_value_et));
        this.clearButton = ((Button) this.rootView.findViewById(R.id.edit_profile_clear_btn));
        this.valueEdit.setOnFocusChangeListener(new FocusHintListener(this));
        this.clearButton.setOnClickListener(new ClearTextListener(this));
        // Attributes are read by position: 0 label, 1 value, 2 hint, 3 input type, 4 line
        // visibility.
        String label = this.attributes.getString(0);
        String value = this.attributes.getString(1);
        String hint = this.attributes.getString(2);
        int inputType = this.attributes.getInt(3, InputType.TYPE_CLASS_TEXT);
        int lineVisibility = this.attributes.getInt(4, VISIBLE);
        if (!TextUtils.isEmpty(label)) {
            this.labelView.setText(label);
        }
        if (!TextUtils.isEmpty(value)) {
            this.valueEdit.setText(value);
        }
        if (!TextUtils.isEmpty(hint)) {
            this.valueEdit.setHint(hint);
        }
        this.valueEdit.addTextChangedListener(this);
        // values in this range are text variations and need the text class added
        if (inputType >= 32 && inputType < 256) {
            // For example, 32 (email address variation) becomes 33 with the text class. 3 (the
            // phone class) is outside the range and is set unchanged.
            this.valueEdit.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
        } else {
            this.valueEdit.setInputType(inputType);
        }
        // Long values wrap onto more lines instead of scrolling sideways.
        this.valueEdit.setSingleLine(false);
        this.valueEdit.setHorizontallyScrolling(false);
        this.lineView.setVisibility(lineVisibility);
        this.attributes.recycle();
    }

    public String getValue() {
        // Never returns null: empty text gives "", and other text is trimmed.
        return !TextUtils.isEmpty(valueEdit.getText()) ? this.valueEdit.getText().toString().trim() : "";
    }

    public void bindInput(MCBaseActivity activity) {
        InputHelper.showSoftInput(activity.mcApp.uiHandler, activity, valueEdit);
    }

    public void setValue(String value) {
        this.valueEdit.setText(value);
    }

    /**
     * Only the text field is enabled or disabled; the clear button is not touched.
     */
    public void setEditable(boolean enabled) {
        this.valueEdit.setEnabled(enabled);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike the address field in CardCompleteForm, this check does not trim, so text of only
        // spaces still shows the button while focused.
        if (TextUtils.isEmpty(this.valueEdit.getText())) {
            this.clearButton.setVisibility(INVISIBLE);
        } else if (this.valueEdit.isFocused()) {
            this.clearButton.setVisibility(VISIBLE);
        } else {
            this.clearButton.setVisibility(INVISIBLE);
        }
    }
}

/*
 * Collects free-text feedback. A counter under the field shows how many of the 200 characters
 * remain, and a toast warns once an edit is made to text already at that length. The title-bar
 * save action logs non-empty text and closes the screen, or asks for input when the field is
 * empty.
 */
package com.norveto.linefans.Activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

public class SuggestionActivity extends ActivitySupport {

	private EditText et_info_suggestion;
	private TextView tv_text_number;
	private TextView tv_left, tv_middle, tv_right;

	/**
	 * Holds the text as it was just before the latest edit; it is written in beforeTextChanged and
	 * read in afterTextChanged.
	 */
	CharSequence temp;
	// 最大输入长度
	private final int charMaxNum = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_modify_info,
				topContentView);
		setTopTitle("意见反馈");
		setTopViewBackColour(R.color.follow_title_bar);

		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void init() {
		super.init();
		setTopRightText("保存");

		TextView tv_title_right_text = (TextView) findViewById(R.id.tv_title_right_text);
		tv_title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any non-empty text is accepted; it is only written to the log under the
				// ModifyInfoActivity tag before the activity finishes.
				if (!et_info_suggestion.getText().toString().equals("")) {

					Log.i("ModifyInfoActivity", et_info_suggestion.getText()
							.toString());
					
					finish();
				} else {
					showToast("意见不能为空");
				}
			}
		});
		tv_text_number = (TextView) findViewById(R.id.tv_text_number);
		et_info_suggestion = (EditText) findViewById(R.id.et_info_info);
		et_info_suggestion.setHint("意见");

		et_info_suggestion.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s != null && !s.equals("")) {
					// The counter shows charMaxNum minus the new length, so 35 typed characters
					// show 165.
					tv_text_number.setText((charMaxNum - s.length()) + "");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				if (s != null && !s.equals("")) {
					temp = s;
					tv_text_number.setText((charMaxNum - s.length()) + "");
					// Keeps the cursor at the end of the existing text.
					et_info_suggestion.setSelection(s.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (s != null && !s.equals("")) {
					// Checks the length from before the edit: with 199 characters, typing the
					// 200th gives no toast, but typing again at 200 does.
					if (temp.length() >= charMaxNum) {
						showToast("您输入的数字已达到限制");
					}
				}
			}
		});
	}
}

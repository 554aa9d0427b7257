package work.highwnd;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allelor.game.MyGameCanvas;
import com.allelor.game.MyMidlet;
import com.allelor.game.R;

import work.api.ApiEventListener;

/**
 * 输入框: the Android input form (R.layout.inputform) in place of the game view. Button01 hands
 * the text to the listener that asked (its processInput), Button02 cancels; both return to the
 * game view. The views are only touched on the UI thread.
 */
public class InputForm {
	/** The open form, or null. */
	public static InputForm inputForm;

	private ApiEventListener m_listener;
	private int m_type;

	private InputForm(ApiEventListener listener, int inputType) {
		m_listener = listener;
		m_type = inputType;
	}

	/** inputType: 2 digits, 4 password, others (1, 5) any text. */
	public static void displayable(final String title, final int maxLen, final int inputType, final String text,
			ApiEventListener listener) {
		final InputForm form = new InputForm(listener, inputType);
		inputForm = form;
		MyMidlet.context.runOnUiThread(new Runnable() {
			public void run() {
				form.show(title, maxLen, text);
			}
		});
	}

	private void show(String title, int maxLen, String text) {
		MyGameCanvas canvas = MyGameCanvas.getInstance();
		canvas.openInputbox();
		((TextView) MyMidlet.context.findViewById(R.id.TextView01)).setText(title);
		EditText edit = (EditText) MyMidlet.context.findViewById(R.id.EditText01);
		if (m_type == 2) {
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (m_type == 4) {
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			edit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLen) });
		edit.setText(text);
		android.widget.Button ok = (android.widget.Button) MyMidlet.context.findViewById(R.id.Button01);
		android.widget.Button back = (android.widget.Button) MyMidlet.context.findViewById(R.id.Button02);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				commandOK(true);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				commandOK(false);
			}
		});
		canvas.setokbutton(ok);
		canvas.setRetrybutton(back);
		canvas.setEditText(edit);
	}

	/** Closes the form (true hands the text over first); callable from any thread. */
	public void commandOK(final boolean ok) {
		MyMidlet.context.runOnUiThread(new Runnable() {
			public void run() {
				close(ok);
			}
		});
	}

	private void close(boolean ok) {
		if (inputForm != this) {
			return;
		}
		inputForm = null;
		if (ok) {
			m_listener.processInput(MyGameCanvas.getInstance().text.getText().toString(), m_type);
		}
		// Back to the game view as MyMidlet sets it up.
		MyMidlet.context.setContentView(R.layout.main);
	}
}

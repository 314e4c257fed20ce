/*
 * List holder for the 精彩想法 switch row. The constructor takes the book and theme color from
 * NoteSource, and bind reads the switch state from it and applies icon and colors. A click flips
 * the local state, swaps the icon, reports the row position to listener.onSelected and logs a
 * click event.
 */
package app.note;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.idea.bean.NoteItem;
import com.torbedor.iReader.idea.bean.ShareImageCallback;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.read.school.R;

import app.reader.chapters.NoteSource;

/**
 *  精彩想法的开关
 *
 */
public class NoteSwitchHolder extends NoteHolder<NoteItem> implements View.OnClickListener {

	private TextView titleView;
	private View shadowView;
	private ImageView switchButton;

	/**
	 * Local switch state: bind overwrites it from noteSource, and each click flips it.
	 */
	private boolean switchOn = false;
	private ShareImageCallback note;
	private NoteSource noteSource;
	private BookData book;
	/**
	 * 0 means no theme color; updateTheme then leaves the views as inflated.
	 */
	private int themeColor;

	public NoteSwitchHolder(Context context, NoteSource noteSource) {
		this(context, View.inflate(context, R.layout.wonderful_note_switch_layout, null));
		this.noteSource = noteSource;
		// With a null noteSource, book stays null and themeColor stays 0.
		if (noteSource != null) {
			book = noteSource.getBook();
			themeColor = noteSource.getThemeColor();
		}
	}

	public NoteSwitchHolder(Context context, View view) {
		super(context, view);
	}

	@Override
	protected void initViews(View view) {
		switchButton = (ImageView) view.findViewById(R.id.switch_button);
		switchButton.setOnClickListener(this);

		titleView = (TextView) view.findViewById(android.support.v4.R.id.title);
		shadowView = view.findViewById(R.id.top_shadow);
	}

	@Override
	public void bind(NoteItem data, int position) {
		super.bind(data, position);
		if (data != null) {
			// The item is used as a ShareImageCallback; its getId supplies block_id in the click
			// log.
			note = (ShareImageCallback) data;
			
			if (noteSource != null) {
				// Without a noteSource, the previous switchOn value is kept.
				switchOn = noteSource.isSwitchOn();
			}
			
			updateSwitchIcon();
			updateTheme();
		}
	}

	private void updateSwitchIcon() {
		// On shows the close icon and off shows the open icon.
		if (switchOn) {
			switchButton.setImageResource(R.drawable.icon_wonderful_note_close);
		} else {
			switchButton.setImageResource(R.drawable.icon_wonderful_note_open);
		}
	}

	@Override
	protected void updateTheme() {
		if (themeColor != 0) {

			// 着色
			float alpha = 0.1f;
			int tempColor = themeColor;
			// The >>> operator keeps the alpha byte unsigned for an opaque color stored as a
			// negative int. Example: 0xFF112233 gives 255 × 0.1 = 25.5, truncated to 25 (0x19), so
			// the shadow is 0x19112233 while the title uses the full color.
			int a = (int) ((tempColor >>> 24) * alpha);
			int shadowColor = (a << 24) + (tempColor & 0xFFFFFF);

			// 设置主题色
			titleView.setTextColor(themeColor);
			shadowView.setBackgroundColor(shadowColor);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the switch button reacts, and only when a listener is set. State and icon change
		// before the listener hears the position, and the log receives the new state.
		if (v == switchButton && listener != null) {
			switchOn = !switchOn;
			updateSwitchIcon();
			listener.onSelected(position);
			logClickEvent(switchOn);
		}
	}

	/**
	 * 打点：阅读页点击目录想法
	 */
	private void logClickEvent(boolean switchOn) {
		//******************** 点击事件 Start */
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("page_type", "read_note");
		map.put("page_name", "阅读页目录想法");
		// page_key is the book ID of the book taken from NoteSource.
		map.put("page_key", String.valueOf(book.getBookItem().mBookID));
		// Records the state after the click: "close" when now on, "open" when now off.
		map.put("cli_res_type", switchOn ? "close" : "open");
		map.put("cli_res_name", "");
		map.put("cli_res_id", "");
		map.put("cli_res_pos", "");

		map.put("block_type", "note");
		map.put("block_name", "精彩想法");
		map.put("block_id", note.getId());
		map.put("block_pos", String.valueOf(position));

		BEvent.clickEvent(map, true, null);
		//******************** 点击事件 End */
	}

}

/*
 * A four-cell phrase puzzle that must be solved before the caller's unlock callback fires. The
 * constructor picks a phrase and a shuffled order for its characters. show inflates the layout
 * into a parent, fills an answer row of empty cells, and fills an input row with the shuffled
 * characters. onClick moves characters between the rows and checks the answer once all four cells
 * are filled. Success or close removes the view and notifies the callback, and the change button
 * calls reset to draw a new phrase. show must run before onClick or reset, since both use the
 * views that show looks up.
 */
package com.torbedor.iReader.read.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.NightShadowRelativeLayout;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.CustomGridLayout;
import com.torbedor.iReader.ui.view.widget.WHRatioImageView;
import com.torbedor.iReader.ui.view.widget.WHRatioTextView;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.widget.ShakeAnimation;
import com.torbedor.read.school.R;

import java.util.Arrays;
import java.util.Random;

/**
 * Acts as the click listener for every interactive view it creates, telling them apart by identity
 * or by their mode tag.
 */
public class LockDialog implements View.OnClickListener 
{

	/**
	 * Mode tag for the top answer row, where tapping a filled cell returns its character to the
	 * input row.
	 */
	private static final int	ROTATE_MODE_SHOW = 1;
	/**
	 * Mode tag for the bottom input row, where tapping a character places it in the first free
	 * answer cell.
	 */
	private static final int	ROTATE_MODE_INPUT = 2;

	public interface UnlockCallback 
	{
		public void onSuccess();

		public void onCancel();
	}

	/**
	 * Candidate answers; the puzzle reads character positions 0 to 3 of a phrase and compares four
	 * answer cells against it, so each entry is expected to hold exactly four chars.
	 */
	private static final String[] phrases = { //
			"\u5982\u9965\u4f3c\u6e34", "\u767e\u91cc\u6311\u4e00",
			"\u91d1\u7389\u6ee1\u5802", "\u80cc\u6c34\u4e00\u6218", "\u9738\u738b\u522b\u59ec",
			"\u60c5\u4e0d\u81ea\u7981", "\u5e9f\u5bdd\u5fd8\u98df", "\u6d77\u9614\u5929\u7a7a",
			"\u60c5\u975e\u5f97\u5df2", "\u6ee1\u8179\u7ecf\u7eb6", "\u56db\u9762\u695a\u6b4c",
			"\u6625\u6696\u82b1\u5f00", "\u9ec4\u9053\u5409\u65e5", "\u5929\u4e0b\u65e0\u53cc",
			"\u5077\u5929\u6362\u65e5", "\u4e24\u5c0f\u65e0\u731c", "\u82b1\u5bb9\u6708\u8c8c",
			"\u98ce\u548c\u65e5\u4e3d", "\u91d1\u7389\u826f\u8a00", "\u4e07\u5bff\u65e0\u7586",
			"\u5ea6\u65e5\u5982\u5e74", "\u7433\u7405\u6ee1\u76ee", "\u7ffb\u5929\u8986\u5730",
			"\u516b\u4ed9\u8fc7\u6d77", "\u65a9\u8349\u9664\u6839", "\u52c7\u5f80\u76f4\u524d",
			"\u7686\u5927\u6b22\u559c", "\u900d\u9065\u6cd5\u5916", "\u843d\u4e95\u4e0b\u77f3",
			"\u79c0\u8272\u53ef\u9910", "\u6c14\u51b2\u9704\u6c49", "\u5305\u7f57\u4e07\u8c61",
			"\u5929\u58e4\u4e4b\u522b", "\u9b3c\u65a7\u795e\u5de5", "\u8fc7\u76ee\u4e0d\u5fd8",
			"\u9876\u5929\u7acb\u5730", "\u836f\u5230\u75c5\u9664", "\u6625\u610f\u76ce\u7136",
			"\u8349\u957f\u83ba\u98de", "\u9e1f\u8bed\u82b1\u9999", "\u70c8\u65e5\u4e2d\u5929",
			"\u4e07\u91cc\u65e0\u4e91", "\u4e94\u8c37\u4e30\u767b", "\u51b0\u5929\u96ea\u5730",
			"\u98ce\u96ea\u4ea4\u52a0", "\u5bd2\u51ac\u814a\u6708", "\u59f9\u7d2b\u5ae3\u7ea2",
			"\u6c81\u4eba\u5fc3\u813e", "\u4e89\u5947\u6597\u8273", "\u56fd\u8272\u5929\u9999",
			"\u4e3e\u4e16\u95fb\u540d", "\u6ca7\u6d77\u6851\u7530", "\u8bd7\u60c5\u753b\u610f",
			"\u5fc3\u65f7\u795e\u6021", "\u809d\u80c6\u76f8\u7167", "\u8d2a\u751f\u6015\u6b7b",
			"\u594b\u4e0d\u987e\u8eab", "\u820d\u5df1\u4e3a\u516c", "\u4e00\u5c18\u4e0d\u67d3",
			"\u96ea\u4e2d\u9001\u70ad", "\u8c08\u7b11\u98ce\u751f", "\u7709\u5f00\u773c\u7b11",
			"\u72ec\u5177\u6167\u773c", "\u773c\u75be\u624b\u5feb", "\u671b\u773c\u6b32\u7a7f",
			"\u95e8\u5f53\u6237\u5bf9", "\u6ca7\u6d77\u4e00\u7c9f", "\u5b66\u6d77\u65e0\u6daf",
			"\u54c1\u5934\u8bba\u8db3", "\u604d\u7136\u5927\u609f", "\u622a\u7136\u4e0d\u540c",
			"\u5982\u91ca\u91cd\u8d1f", "\u524d\u7a0b\u4f3c\u9526", "\u98ce\u96e8\u540c\u821f",
			"\u4e1c\u5f20\u897f\u671b", "\u5929\u8352\u5730\u8001", "\u82b1\u8a00\u5de7\u8bed",
			"\u5343\u5934\u4e07\u7eea", "\u6d41\u8a00\u871a\u8bed", "\u80e1\u8a00\u4e71\u8bed",
			"\u9ec4\u7cb1\u4e00\u68a6", "\u9ed1\u767d\u5206\u660e", "\u9633\u6625\u767d\u96ea",
			"\u4e5d\u9704\u4e91\u5916", "\u73e0\u5149\u5b9d\u6c14", "\u4e94\u82b1\u516b\u95e8",
			"\u5343\u59ff\u767e\u6001", "\u5c0f\u8bd5\u725b\u5200", "\u5982\u864e\u6dfb\u7ffc",
			"\u6295\u9f20\u5fcc\u5668", "\u5367\u864e\u85cf\u9f99", "\u5b88\u682a\u5f85\u5154",
			"\u864e\u5934\u86c7\u5c3e", "\u72ac\u9a6c\u4e4b\u52b3", "\u86db\u4e1d\u9a6c\u8ff9",
			"\u9e64\u7acb\u9e21\u7fa4", "\u9e21\u6bdb\u849c\u76ae", "\u8d70\u9a6c\u89c2\u82b1",
			"\u6c57\u9a6c\u529f\u52b3", "\u6d77\u7eb3\u767e\u5ddd", "\u9526\u4e0a\u6dfb\u82b1",
			"\u559c\u51fa\u671b\u5916", "\u5fc3\u82b1\u6012\u653e", "\u80f8\u6709\u6210\u7af9",
			"\u4fc3\u819d\u957f\u8c08", "\u60a3\u96be\u4e4b\u4ea4", "\u540c\u5fc3\u534f\u529b",
			"\u5fd7\u540c\u9053\u5408", "\u5f62\u5f71\u4e0d\u79bb", "\u8363\u8fb1\u4e0e\u5171",
			"\u7262\u4e0d\u53ef\u7834", "\u60a0\u7136\u81ea\u5f97", "\u5168\u795e\u8d2f\u6ce8",
			"\u5750\u7acb\u4e0d\u5b89", "\u6cf0\u7136\u81ea\u82e5", "\u6f2b\u4e0d\u7ecf\u5fc3",
			"\u5f20\u53e3\u7ed3\u820c", "\u53ea\u4e89\u671d\u5915", "\u5c82\u6709\u6b64\u7406",
			"\u5b66\u65e0\u6b62\u5883", "\u5168\u529b\u4ee5\u8d74", "\u706b\u773c\u91d1\u775b",
			"\u523b\u821f\u6c42\u5251", "\u4e95\u5e95\u4e4b\u86d9", "\u70b9\u77f3\u6210\u91d1",
			"\u5357\u8f95\u5317\u8f99", "\u4e00\u5f80\u65e0\u524d", "\u7a0b\u95e8\u7acb\u96ea",
			"\u97a0\u8eac\u5c3d\u7601", "\u4e50\u4e0d\u601d\u8700", "\u624d\u9ad8\u516b\u6597",
			"\u5999\u7b14\u751f\u82b1", "\u5b8c\u74a7\u5f52\u8d75", "\u671b\u6885\u6b62\u6e34",
			"\u7cbe\u5fe0\u62a5\u56fd", "\u5165\u6728\u4e09\u5206", "\u4e24\u8896\u6e05\u98ce",
			"\u5355\u5200\u8d74\u4f1a", "\u7eb8\u4e0a\u8c08\u5175", "\u4e0d\u5b66\u65e0\u672f",
			"\u95fb\u9e21\u8d77\u821e", "\u81ea\u5f3a\u4e0d\u606f", "\u9762\u9ec4\u808c\u7626",
			"\u6839\u6df1\u8482\u56fa", "\u6e56\u5149\u5c71\u8272", "\u610f\u5473\u6df1\u957f",
			"\u9519\u843d\u6709\u81f4", "\u5b89\u5c45\u4e50\u4e1a", "\u767e\u8238\u4e89\u6d41",
			"\u60ca\u6d9b\u62cd\u5cb8", "\u9e21\u98de\u72d7\u8df3", "\u4e00\u78a7\u5982\u6d17",
			"\u60ca\u6d9b\u9a87\u6d6a", "\u5509\u58f0\u53f9\u6c14", "\u4e07\u822c\u65e0\u5948",
			"\u65c1\u95e8\u5de6\u9053", "\u5367\u85aa\u5c1d\u80c6", "\u7f8e\u4e0d\u80dc\u6536",
			"\u8001\u9a6c\u8bc6\u9014", "\u8f66\u6c34\u9a6c\u9f99", "\u534e\u706f\u521d\u4e0a",
			"\u8eab\u7ecf\u767e\u6218", "\u620e\u9a6c\u4e00\u751f", "\u4e66\u5c71\u6709\u8def",
			"\u840d\u6c34\u76f8\u9022", "\u767e\u5c3a\u7aff\u5934", "\u8fd0\u7b79\u5e37\u5e44",
			"\u597d\u8c0b\u5584\u65ad", "\u98ce\u4e91\u53d8\u5e7b", "\u6709\u6043\u65e0\u6050",
			"\u6587\u601d\u6cc9\u6d8c", "\u522b\u6765\u65e0\u6059", "\u7cbe\u5999\u7edd\u4f26",
			"\u6d51\u7136\u5929\u6210", "\u4e49\u65e0\u53cd\u987e", "\u6309\u5175\u4e0d\u52a8",
			"\u8f7b\u4e3e\u5984\u52a8", "\u5174\u98ce\u4f5c\u6d6a", "\u70df\u6ce2\u6d69\u6e3a",
			"\u63e0\u82d7\u52a9\u957f", "\u6d69\u6c14\u957f\u5b58", "\u76f8\u5f97\u76ca\u5f70",
			"\u7edd\u5904\u9022\u751f", "\u5175\u4e34\u57ce\u4e0b", "\u53f6\u516c\u597d\u9f99",
			"\u6c89\u9c7c\u843d\u96c1", "\u63d2\u7fc5\u96be\u9003", "\u638c\u4e0a\u660e\u73e0",
			"\u8feb\u4e0d\u53ca\u5f85", "\u5b66\u5bcc\u4e94\u8f66", "\u5dfe\u5e3c\u82f1\u96c4",
			"\u535a\u53e4\u901a\u4eca", "\u6e29\u6587\u5c14\u96c5", "\u540c\u821f\u5171\u6d4e",
			"\u67f3\u6697\u82b1\u660e", "\u5507\u4ea1\u9f7f\u5bd2", "\u4e00\u7f51\u6253\u5c3d",
			"\u56fd\u6cf0\u6c11\u5b89", "\u4e16\u5916\u6843\u6e90", "\u5cf0\u56de\u8def\u8f6c",
			"\u56eb\u56f5\u541e\u67a3", "\u719f\u80fd\u751f\u5de7", "\u6d6e\u5149\u63a0\u5f71",
			"\u4e24\u5168\u5176\u7f8e", "\u5bfb\u6839\u95ee\u5e95", "\u6599\u4e8b\u5982\u795e",
			"\u624d\u534e\u6a2a\u6ea2", "\u6551\u6b7b\u6276\u4f24", "\u51b0\u6e05\u7389\u6d01",
			"\u9ad8\u670b\u6ee1\u5ea7", "\u4f17\u5fd7\u6210\u57ce", "\u6210\u7fa4\u7ed3\u961f",
			"\u6b32\u8a00\u53c8\u6b62", "\u95ea\u70c1\u5176\u8bcd", "\u53e3\u82e5\u60ac\u6cb3",
			"\u9ad8\u8c08\u9614\u8bba", "\u4e0e\u65f6\u4ff1\u8fdb", "\u77e5\u4eba\u5584\u4efb",
			"\u4efb\u4eba\u552f\u8d24", "\u4e07\u4f17\u4e00\u5fc3", "\u820d\u751f\u53d6\u4e49",
			"\u611a\u516c\u79fb\u5c71", "\u58ee\u5fd7\u51cc\u4e91", "\u65e0\u5730\u81ea\u5bb9",
			"\u76f8\u6fe1\u4ee5\u6cab", "\u4e07\u7bad\u7a7f\u5fc3", "\u76f8\u89c1\u6068\u665a",
			"\u77f3\u7834\u5929\u60ca", "\u68cb\u9022\u5bf9\u624b", "\u753b\u86c7\u6dfb\u8db3",
			"\u753b\u997c\u5145\u9965", "\u632f\u594b\u4eba\u5fc3", "\u5927\u5f00\u773c\u754c",
			"\u5343\u94a7\u4e00\u53d1", "\u767d\u9a79\u8fc7\u9699", "\u672a\u96e8\u7ef8\u7f2a",
			"\u4ee5\u5fb7\u670d\u4eba", "\u767b\u5802\u5165\u5ba4", "\u5f20\u706f\u7ed3\u5f69",
			"\u76f8\u5f62\u89c1\u7ecc", "\u5c81\u5bd2\u4e09\u53cb", "\u8d64\u5b50\u4e4b\u5fc3",
			"\u8feb\u5728\u7709\u776b", "\u7ea2\u989c\u77e5\u5df1", "\u72d0\u5047\u864e\u5a01",
			"\u5929\u9ad8\u5730\u539a", "\u5343\u65b9\u767e\u8ba1", "\u7a7a\u7a74\u6765\u98ce",
			"\u4f5c\u8327\u81ea\u7f1a", "\u675e\u4eba\u5fe7\u5929", "\u955c\u82b1\u6c34\u6708",
			"\u98ce\u534e\u6b63\u8302", "\u4e00\u5e06\u98ce\u987a", "\u9e4f\u7a0b\u4e07\u91cc",
			"\u5927\u6d6a\u6dd8\u6c99", "\u94c1\u77f3\u5fc3\u80a0", "\u793c\u4eea\u4e4b\u90a6",
			"\u8ff7\u9014\u77e5\u8fd4", "\u4efb\u91cd\u9053\u8fdc", "\u5b81\u7f3a\u6bcb\u6ee5",
			"\u6bdb\u9042\u81ea\u8350", "\u6349\u895f\u89c1\u8098", "\u8d3b\u7b11\u5927\u65b9",
			"\u8eab\u4e0d\u7531\u5df1", "\u4e0d\u53ef\u4e00\u4e16", "\u97ad\u957f\u83ab\u53ca",
			"\u541b\u5b50\u597d\u9011", "\u98de\u9ec4\u817e\u8fbe", "\u9000\u907f\u4e09\u820d",
			"\u79f0\u5fc3\u5982\u610f", "\u5929\u4f26\u4e4b\u4e50", "\u8fc7\u72b9\u4e0d\u53ca",
			"\u6c34\u843d\u77f3\u51fa", "\u7231\u5c4b\u53ca\u4e4c", "\u671b\u6d0b\u5174\u53f9",
			"\u6619\u82b1\u4e00\u73b0", "\u6f5c\u79fb\u9ed8\u5316", "\u6301\u4e4b\u4ee5\u6052",
			"\u4e00\u9a6c\u5f53\u5148", "\u98ce\u534e\u7edd\u4ee3", "\u843d\u82b1\u6d41\u6c34",
			"\u6765\u5386\u4e0d\u660e", "\u4e00\u53f6\u969c\u76ee", "\u8a00\u7b80\u610f\u8d45",
			"\u795e\u673a\u5999\u7b97", "\u81ea\u76f8\u77db\u76fe", "\u653e\u8361\u4e0d\u7f81",
			"\u5929\u8863\u65e0\u7f1d", "\u5750\u4e95\u89c2\u5929", "\u4e5d\u6b7b\u4e00\u751f",
			"\u4e16\u6001\u708e\u51c9", "\u6c5f\u90ce\u624d\u5c3d", "\u60ca\u5f13\u4e4b\u9e1f",
			"\u76d1\u5b88\u81ea\u76d7", "\u5fc3\u5982\u6b62\u6c34", "\u5e73\u6b65\u9752\u4e91",
			"\u7ea6\u6cd5\u4e09\u7ae0", "\u5468\u800c\u590d\u59cb", "\u8eab\u4f53\u529b\u884c",
			"\u671b\u7a7f\u79cb\u6c34" };

	private Context mContext;

	private ZYDialog dialog;

	private View rootView;

	private NightShadowRelativeLayout contentRoot;

	private View closeButton;

	private View changeButton;

	private UnlockCallback callback;

	/**
	 * Index into phrases of the current answer, moved only by nextPhrase.
	 */
	private int phraseIndex;

	private CustomGridLayout firstGrid;

	private CustomGridLayout secondGrid;

	/**
	 * Shuffled order of the phrase's characters: input cell i shows the character at
	 * charPositions[i].
	 */
	private int[] charPositions;

	/**
	 * For each answer cell, the input cell index it came from, or -1 when the cell is empty.
	 */
	private int[] selectedPositions;

	/**
	 * Number of filled answer cells, kept in step with the non-negative entries of
	 * selectedPositions; reaching 4 triggers the answer check.
	 */
	private int selectedCount;

	private View errorView;

	private View changeIcon;
	
	private boolean showVerifyIcon;

	/**
	 * Posted on errorView one second after a wrong answer and removed again in reset.
	 */
	private Runnable hideErrorRunnable = new ResetPuzzleTask(this);

	public LockDialog(Context context, boolean showVerifyIcon) 
	{
		this.mContext = context;
		// Only positions and the phrase are chosen here; the views that show them don't exist
		// until show runs.
		charPositions = pickRandomSequence(0, 4, 4);
		selectedPositions = new int[4];
		Arrays.fill(selectedPositions, -1);
		selectedCount = 0;
		errorCount = 0;
		// Since phraseIndex starts at 0, the first phrase drawn is never entry 0.
		nextPhrase();
		this.showVerifyIcon = showVerifyIcon;
		
		
	}

	public void show(ViewGroup parent) 
	{
		rootView = View.inflate(mContext, R.layout.dialog_remind_unlock, null);
		// The root takes clicks itself; it has no mode tag, so onClick does nothing with them
		// beyond consuming them.
		rootView.setOnClickListener(this);
		WHRatioImageView head = rootView.findViewById(R.id.remind_unlock_head);
		head.setRatio(312f / 93f);
		if (showVerifyIcon) 
		{
			ImageView mImageView = rootView.findViewById(R.id.remind_unlock);
			mImageView.setImageResource(R.drawable.remind_verify);
		}
		contentRoot = rootView.findViewById(R.id.content_root);
		contentRoot.setCornerRadius(Util.dipToPixel2(mContext, 8), Util.dipToPixel2(mContext, 8));
		int width = DeviceInfor.DisplayWidth() - Util.dipToPixel2(48);
		// Height keeps a 312:351 width-to-height ratio of the card. For example, with a card width
		// of 1000 px the height becomes 1000 * 351 / 312 = 1125 px.
		contentRoot.getLayoutParams().height = width * (312 + 39) / 312;

		closeButton = rootView.findViewById(R.id.remind_unlock_close);
		closeButton.setOnClickListener(this);

		changeButton = rootView.findViewById(R.id.remind_unlock_change);
		changeButton.setOnClickListener(this);

		firstGrid = rootView.findViewById(R.id.grid_first);
		firstGrid.setColumnNum(4);
		errorView = rootView.findViewById(R.id.answer_error);
		changeIcon = rootView.findViewById(R.id.iv_change);

		rootView.findViewById(R.id.divide).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		errorCountDownView = rootView.findViewById(R.id.error_count_down);
		errorCountdownText = rootView.findViewById(R.id.text_error_countdown);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(//
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Answer row: four empty cells, each tagged with its position 0 to 3 and the show mode.
		for (int i = 0; i < 4; i++) 
		{
			WHRatioTextView textView = new WHRatioTextView(mContext);
			textView.setRatio(1f);
			textView.setTag(i);
			textView.setTag(R.id.tag_key, ROTATE_MODE_SHOW);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(28);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(this);
			textView.setBackgroundResource(R.drawable.remind_unlock_unselect);
			firstGrid.addView(textView, params);
		}

		secondGrid = rootView.findViewById(R.id.grid_second);
		secondGrid.setColumnNum(4);
		for (int i = 0; i < 4; i++) 
		{
			WHRatioTextView textView = new WHRatioTextView(mContext);
			textView.setRatio(1f);
			textView.setTag(i);
			textView.setTag(R.id.tag_key, ROTATE_MODE_INPUT);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(28);
			textView.setGravity(Gravity.CENTER);
			// Input cell i shows the phrase character at charPositions[i], so the row shows the
			// phrase in shuffled order.
			textView.setText(String.valueOf(phrases[phraseIndex].charAt(charPositions[i])));
			textView.setOnClickListener(this);
			textView.setBackgroundResource(R.drawable.remind_unlock_select);
			secondGrid.addView(textView, params);
		}

		ViewGroup.LayoutParams vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		parent.addView(rootView, vp);
	}

	public void setCallback(UnlockCallback callback) 
	{
		this.callback = callback;
	}

	/**
	 * Serves both success and close, and also cancels any running error countdown.
	 */
	public void dismiss() 
	{
		if (dialog != null) 
		{
			dialog.dismiss();
		}
		BookSHUtil.removeFromParent(rootView);
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
	}

	public void notifyCancel() 
	{
		if (callback != null) 
		{
			callback.onCancel();
		}
	}

	@Override
	public void onClick(View v) 
	{
		// Close dismisses first and then reports cancel, so the view is gone before the callback
		// runs.
		if (v == closeButton) 
		{
			dismiss();
			notifyCancel();
		} 
		else if (v == changeButton)
		{
			reset();
			// Two full turns in 250 ms on the change icon, giving visual feedback that a new
			// phrase was drawn.
			ObjectAnimator oa = ObjectAnimator.ofFloat(changeIcon, "rotation", 0f, 720f);
			oa.setDuration(250);
			oa.start();
		} 
		else if (v.getTag(R.id.tag_key) != null)
		{
			int mode = (int) v.getTag(R.id.tag_key);
			// Tag without a key holds the cell's position within its own row.
			int index = (int) v.getTag();
			if (mode == ROTATE_MODE_INPUT) 
			{
				// INVISIBLE rather than GONE keeps the grid's other cells in place.
				secondGrid.getChildAt(index).setVisibility(View.INVISIBLE);
				// first empty answer slot
				int i = 0;
				// Finds the first empty answer cell, stopping at 3. For example, with
				// selectedPositions [2, -1, 0, -1] the scan stops at i = 1.
				while (selectedPositions[i] >= 0 && i < 3) 
				{
					i++;
				}
				selectedPositions[i] = index;
				WHRatioTextView firstView = (WHRatioTextView) firstGrid.getChildAt(i);
				firstView.setText(String.valueOf(phrases[phraseIndex].charAt(charPositions[index])));
				firstView.setBackgroundResource(R.drawable.remind_unlock_select);
				// At most four input cells exist and each hides once tapped, so the count cannot
				// pass 4 without a cell being returned first.
				selectedCount++;
				if (selectedCount == 4) 
				{
					StringBuilder sb = new StringBuilder(4);
					// The guess is the answer cells' text read left to right, so order matters,
					// not just which characters were picked.
					for (int j = 0; j < firstGrid.getChildCount(); j++) 
					{

						WHRatioTextView childView = (WHRatioTextView) firstGrid.getChildAt(j);
						sb.append(childView.getText());
					}
					if (sb.toString().equals(phrases[phraseIndex])) 
					{

						dismiss();
						if (callback != null)
						{
							callback.onSuccess();
						}
					} 
					else 
					{
						errorCount++;
						// The first two misses show the error view, and hideErrorRunnable runs a
						// second later; from the third miss on, a ten-second countdown view is
						// shown instead.
						if (errorCount < 3) 
						{
							errorView.setVisibility(View.VISIBLE);
							errorView.postDelayed(hideErrorRunnable, 1000);
						}
						else
						{
							errorCountDownView.setVisibility(View.VISIBLE);
							// Ten seconds in total, ticking every half second.
							countDownTimer = new SecondsCountDownTimer(this, 10000L, 500L);
							countDownTimer.start();
						}
						// A shake plays on every wrong answer, whichever branch ran above.
						ShakeAnimation animation = new ShakeAnimation();
						animation.setDuration(400);
						contentRoot.startAnimation(animation);
					}
				}
			} 
			else if (mode == ROTATE_MODE_SHOW)
			{
				// Tapping an empty answer cell does nothing, and while the error view is showing,
				// answer cells can't be cleared.
				if (selectedPositions[index] < 0 || errorView.getVisibility() == View.VISIBLE) 
				{
					return;
				}
				WHRatioTextView firstView = (WHRatioTextView) firstGrid.getChildAt(index);

				firstView.setText("");
				firstView.setBackgroundResource(R.drawable.remind_unlock_unselect);

				// The source input cell comes from selectedPositions, so the character goes back
				// to its original place in the shuffled row.
				WHRatioTextView secondView = (WHRatioTextView) secondGrid.getChildAt(selectedPositions[index]);
				secondView.setVisibility(View.VISIBLE);
				secondView.setText(String.valueOf(phrases[phraseIndex].charAt(charPositions[selectedPositions[index]])));

				// Marks the cell free again so the next input tap can refill it.
				selectedPositions[index] = -1;
				selectedCount--;
			}
		}
	}

	/**
	 * Draws a new phrase and a new character order, then clears both rows to match; errorCount is
	 * left as it is.
	 */
	final void reset() 
	{
		nextPhrase();
		charPositions = pickRandomSequence(0, 4, 4);
		Arrays.fill(selectedPositions, -1);
		selectedCount = 0;
		// Drops a pending hide task, so it can't act on the new puzzle after the error view is
		// hidden here.
		errorView.removeCallbacks(hideErrorRunnable);
		errorView.setVisibility(View.GONE);
		for (int i = 0; i < firstGrid.getChildCount(); i++) 
		{
			WHRatioTextView firstView = (WHRatioTextView) firstGrid.getChildAt(i);
			firstView.setText("");
			firstView.setBackgroundResource(R.drawable.remind_unlock_unselect);
		}

		for (int i = 0; i < secondGrid.getChildCount(); i++) 
		{
			WHRatioTextView secondView = (WHRatioTextView) secondGrid.getChildAt(i);
			secondView.setText(String.valueOf(phrases[phraseIndex].charAt(charPositions[i])));
			secondView.setBackgroundResource(R.drawable.remind_unlock_select);
			secondView.setVisibility(View.VISIBLE);
		}
	}

	// Picks count distinct values from [rangeStart, rangeEnd) in random order.
	private int[] pickRandomSequence(int rangeStart, int rangeEnd, int count) 
	{
		// A partial Fisher-Yates shuffle: each picked value is replaced by the last unused one.
		// For example, starting from [0,1,2,3], picks at 1, 0, 1, 0 give [1,0,3,2]. count must not
		// exceed the range length, or nextInt gets a bound below 1 and throws.
		int rangeLength = rangeEnd - rangeStart;
		int[] array = new int[rangeLength];
		for (int i = 0; i < rangeLength; i++) 
		{
			array[i] = i + rangeStart;
		}
		int[] result = new int[count];
		Random random = new Random();
		for (int i = 0; i < count; i++) 
		{
			int pos = random.nextInt(array.length - i);
			result[i] = array[pos];
			array[pos] = array[array.length - 1 - i];
		}
		return result;
	}

	// Moves to a different phrase than the current one.
	public int nextPhrase() 
	{
		Random random = new Random();
		// The step is between 1 and length minus 1, so after the wrap below the index always
		// changes. For example, from index 5 a step of length minus 1 lands on 4.
		this.phraseIndex += random.nextInt(phrases.length - 1) + 1;
		this.phraseIndex = this.phraseIndex % phrases.length;
		return this.phraseIndex;
	}

	/**
	 * Wrong answers since construction; reset doesn't clear it, so misses count across phrases.
	 */
	int errorCount;
	private CountDownTimer countDownTimer;
	/**
	 * Shown in place of errorView once errorCount reaches 3.
	 */
	View errorCountDownView;
	TextView errorCountdownText;
}

/*
 * Shows a centered member-rights dialog with a four-column grid of rights and a countdown that
 * starts at three minutes when the dialog is created. The Chronometer serves only as a
 * once-a-second ticker: each tick lowers remainingSeconds and writes the hour, minute and second
 * parts from TimeFormatter into three text views, and dismiss stops it. Confirm and close only
 * report to the optional listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TimeFormatter;

import com.blankj.utilcode.util.SizeUtils;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.adapter.MemberDialogRightsAdapter;
import com.dortanor.base.bean.MemberRightsData;

import java.util.List;

public class RightsDialog extends Dialog {
    /**
     * Drops by one per tick and is never reset, so the 180 seconds run once per dialog instance
     * and stop at 0.
     */
    private long remainingSeconds = 180;
    private Context context;
    private List<MemberRightsData> rights;
    private DialogActionListener listener;
    private RecyclerView rightsList;
    private Chronometer countdownView;
    private TextView minutesText;
    private TextView hoursText;
    private TextView confirmButton;
    private ImageView closeButton;

    public RightsDialog(Context context, List<MemberRightsData> rights) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.rights = rights;
    }

    @Override
    public void dismiss() {
        // countdownView is bound in onCreate, so a dialog never shown has nothing to stop;
        // stopping ends the ticks once the dialog closes.
        if (countdownView != null) {
            countdownView.stop();
        }
        super.dismiss();
    }

    public RightsDialog setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_rights);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = SizeUtils.dp2px(270.0F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        rightsList = findViewById(R.id.dialog_member_rights_list);
        //计时
        countdownView = findViewById(R.id.dialog_member_countdown);
        minutesText = findViewById(R.id.dialog_member_minutes);
        hoursText = findViewById(R.id.dialog_member_hours);
        confirmButton = findViewById(R.id.tvC);
        closeButton = findViewById(R.id.dialog_member_close);
        // startCountdown and setupRightsList use the views bound just above, so they must follow
        // the findViewById calls.
        startCountdown();
        setupRightsList();
        confirmButton.setOnClickListener(this::onConfirmClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void startCountdown() {
        //计时
        countdownView.stop();
        // A bare "%s" format adds nothing around the chronometer's own time text, which the tick
        // listener overwrites on every tick; setting the starting values here fills the views
        // before the first tick.
        countdownView.setFormat("%s"); // 格式可以自定义
        // Index 0 goes to the hours view, 1 to minutes and 2 to the chronometer itself, the same
        // mapping as in onTick.
        String[] s = TimeFormatter.formatTime(remainingSeconds);
        countdownView.setText(s[2]);
        minutesText.setText(s[1]);
        hoursText.setText(s[0]);
        countdownView.setOnChronometerTickListener(this::onTick);
        countdownView.start();
    }

    /**
     * Decrements before formatting, so the first tick shows 179; on the tick that reaches 0 the
     * chronometer is stopped and 0 stays on screen.
     */
    private void onTick(Chronometer chronometer) {
        remainingSeconds--;
        String[] s = TimeFormatter.formatTime(remainingSeconds);
        countdownView.setText(s[2]);
        minutesText.setText(s[1]);
        hoursText.setText(s[0]);
        if (remainingSeconds <= 0) {
            countdownView.stop();
        }
    }

    private void setupRightsList() {
        // Four items per row; the adapter receives the list exactly as passed to the constructor.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rightsList.setLayoutManager(layoutManager);
        MemberDialogRightsAdapter adapter = new MemberDialogRightsAdapter(rights);
        rightsList.setAdapter(adapter);
    }

    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }
}

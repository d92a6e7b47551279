/*
 * Lets the user pick one of four fixed report categories from a four-column grid, add optional
 * extra category text and a description, and submit both through FeedbackPresenter. initView
 * builds the title bar, wires the submit button and fills the grid. A tap on a grid item rewrites
 * every entry's status so that only the tapped one holds "1", and stores its title in
 * selectedType. submitReport reads selectedType and the two text fields. onDone, received as the
 * ActionListener, shows a toast and closes the screen.
 */
package com.dortanor.aidraw.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.home.adapter.ZeroReportAdapter;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.GalleryData;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityReportBinding;

import app.ui.ClickGuard;

import app.presenter.FeedbackPresenter;
import app.callback.ActionListener;

public class ReportActivity extends BaseActivity<FeedbackPresenter, ActivityReportBinding> implements ActionListener {

    private List<GalleryData> galleryList = new ArrayList<>();
    private ZeroReportAdapter adapter;
    /**
     * Title of the chosen category. It is set to the first entry when the list is built and
     * replaced on each grid tap, so it is empty only before initReportList runs.
     */
    private String selectedType = ""; // 当前选中的举报类型

    @Override
    protected ActivityReportBinding createViewBinding() {
        return ActivityReportBinding.inflate(getLayoutInflater());
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initTitleBar();
        // 提交举报
        binding.btnSubmit.setOnClickListener( view -> submitReport(view));
        initReportList();
    }

    /**
     * 初始化举报列表
     */
    private void initReportList() {
        GalleryData galleryData = new GalleryData();
        galleryData.setTitle("政治敏感");
        // Status "1" marks the selected entry and "0" an unselected one. ZeroReportAdapter styles
        // any value other than "0" as selected.
        galleryData.setStatus("1");
        galleryList.add(galleryData);
        
        GalleryData galleryData2 = new GalleryData();
        galleryData2.setTitle("欺诈信息");
        galleryData2.setStatus("0");
        galleryList.add(galleryData2);
        
        GalleryData galleryData3 = new GalleryData();
        galleryData3.setTitle("违法信息");
        galleryData3.setStatus("0");
        galleryList.add(galleryData3);
        
        GalleryData galleryData4 = new GalleryData();
        galleryData4.setTitle("其他");
        galleryData4.setStatus("0");
        galleryList.add(galleryData4);

        // 默认选中第一个
        selectedType = galleryList.get(0).getTitle();

        // Four columns put the four categories on a single row.
        binding.rvType.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ZeroReportAdapter(R.layout.item_zero_report, galleryList, this);
        binding.rvType.setAdapter(adapter);
        
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Walking the whole list keeps exactly one status at "1". For a tap at position 2,
                // entries 0, 1 and 3 get "0" and selectedType becomes the third title.
                for (int i = 0; i < galleryList.size(); i++) {
                    if(position == i) {
                        galleryList.get(i).setStatus("1");
                        selectedType = galleryList.get(i).getTitle();
                    } else {
                        galleryList.get(i).setStatus("0");
                    }
                }
                // A full refresh is used because the previously selected row and the tapped row
                // both change their look.
                ReportActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 提交举报内容
     */
    private void submitReport(View view) {
        // Taps that ClickGuard judges too close to the previous one are dropped, so one press
        // cannot submit twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        
        // The category and the trimmed extra text are joined with no separator. Choosing the
        // fourth entry and typing "abc" gives the prefix followed by "其他abc".
        String reportType = "举报类型：" + selectedType + binding.etOtherType.getText().toString().trim();
        String description = binding.etContent.getText().toString().trim();
        // 校验
        if (TextUtils.isEmpty(selectedType)) {
            showToast(R.string.label_select_feedback_type);
            return;
        }
        
        // The description is trimmed first, so input made only of whitespace counts as empty and
        // shows the prompt.
        if (TextUtils.isEmpty(description)) {
            showToast(R.string.label_please_input_feedback_content);
            return;
        }
        
        // 提交反馈
        if (presenter != null) {
            // With a null presenter the tap does nothing and shows no toast.
            presenter.submitFeedback(reportType, description);
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // 设置标题
        binding.includeTitle.tvTitle.setText("举报");
        // 设置返回按钮点击事件
        binding.includeTitle.ivBack.setOnClickListener(view -> goBack(view));
        // 设置标题栏背景颜色和文字颜色
        binding.includeTitle.titleLayout.setBackgroundColor(Color.WHITE);
        binding.includeTitle.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        // 设置返回按钮图标
        binding.includeTitle.ivBack.setImageResource(R.mipmap.ic_arrows_left);
        // Light status-bar mode, to match the white title bar set above.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void onDone() {
        // Reached through the ActionListener callback. The toast comes before finish so it still
        // shows after the screen closes.
        showToast("提交成功");
        finish();
    }

}

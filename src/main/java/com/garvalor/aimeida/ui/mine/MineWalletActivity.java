/*
 * Shows the signed-in user's payment orders as a paged, pull-to-refresh list and lets the user go
 * back to paying an unfinished order. onCreate builds a PaymentPresenter with this activity as its
 * view and requests the first ten orders. Results arrive in showOrderFalls, which appends the raw
 * orders to payOrders, turns them into display rows in walletItems and binds a fresh adapter.
 * Refresh and load-more run on a shared Handler after a two-second delay and use pageOffset as the
 * query offset. Row taps come back through click(), which reads a position from the view's tag and
 * looks it up in payOrders.
 */
package com.garvalor.aimeida.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.MineWalletAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.payment.CreatePayOrderDataData;
import com.garvalor.aimeida.bean.common.payment.GetPayMessageDataData;
import com.garvalor.aimeida.bean.common.payment.PagingQueryPayOrderFallsDataData;
import com.garvalor.aimeida.bean.mine.MineWalletData;
import com.garvalor.aimeida.entity.ProductInfo;
import com.garvalor.aimeida.payment.mvp.PaymentPresenter;
import com.garvalor.aimeida.payment.mvp.PaymentView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.pay.PayActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineWalletActivity extends BaseActivity implements View.OnClickListener,
        MineWalletAdapter.OnClickCallback, PaymentView, XListView.XListViewListener {

    private RelativeLayout toolbarLeftLayout;
    private TextView toolbarCenterText;
    private TextView toolbarRightText;

    private TextView statusText;

    private XListView listView;
    private MineWalletAdapter adapter;
    /**
     * Raw orders in load order, collected across pages by showOrderFalls and cleared on refresh;
     * click() indexes into this list by row position.
     */
    private List<PagingQueryPayOrderFallsDataData> payOrders = new ArrayList<PagingQueryPayOrderFallsDataData>();
    /**
     * Display rows shown by the adapter; convertToWalletItems appends to this same list and
     * returns it.
     */
    private List<MineWalletData> walletItems = new ArrayList<MineWalletData>();
    private PaymentPresenter presenter;
    private final String tag = "MineWalletActivity";
    private AccountPrefs userSession;
    /**
     * Offset sent with each page query; it grows by 10 per load-more (0, 10, 20...) and is also
     * used by setSelection to jump to the newest page.
     */
    private int pageOffset = 0;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
        this.presenter = new PaymentPresenter(this, this);
        this.userSession = new AccountPrefs(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending runnable on this handler, so a refresh or load still
        // waiting out its two seconds never runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        handler = new Handler();

        toolbarLeftLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        toolbarLeftLayout.setOnClickListener(this);
        toolbarCenterText = (TextView) findViewById(R.id.toolbar_center_iv);
        toolbarCenterText.setText("我的订单");
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_iv);
        toolbarRightText.setText("");

        listView = (XListView) findViewById(R.id.mineWalletFinancialDetails);

        // Asks for ten orders at offset 0 for the stored user id; the reply goes to
        // showOrderFalls, which is also where the list listener is registered, so pull actions
        // start working only after this first reply.
        presenter.queryPayOrderFalls(userSession.getUserId(), null, null, null, 10, 0);
        pageOffset = 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }

    /**
     * Runs at the end of every delayed refresh or load-more, whether or not a query was sent, so
     * the header and footer spinners always stop.
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
        Log.e("nsc", "onLoad");
    }

    @Override
    public void onRefresh() {
        // The work waits 2000 ms on the main-thread Handler; both lists are emptied before the
        // re-query so the next showOrderFalls rebuilds from page one, and the offset returns to 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!payOrders.equals("")) {
                    walletItems.clear();
                    payOrders.clear();
                    presenter.queryPayOrderFalls(userSession.getUserId(), null, null, null, 10, 0);
                    adapter.notifyDataSetChanged();
                    pageOffset = 0;
                }
                finishLoading();
            }
        }, 2000);


    }

    @Override
    public void onLoadMore() {
        // The offset is advanced before posting, so the delayed runnable reads the new value; for
        // example, the second load-more requests offset 20.
        pageOffset = pageOffset + 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With a user id of 0 no query is sent, but the loading indicators are still
                // stopped.
                if (userSession.getUserId() != 0) {
                    presenter.queryPayOrderFalls(userSession.getUserId(), null, null, null, 10, pageOffset);
                    adapter.notifyDataSetChanged();
                }
                finishLoading();
            }
        }, 2000);
    }

    /**
     * Maps each order to a row using the subject, the formatted create time, the total amount as
     * text, and status 0, 1 or 2 as cancelled, paying or paid text; other status values leave the
     * content unset. Rows are appended to walletItems, so earlier pages stay ahead of new ones.
     */
    private List<MineWalletData> convertToWalletItems(List<PagingQueryPayOrderFallsDataData> datas) {
        for (int i = 0; i < datas.size(); i++) {
            MineWalletData data = new MineWalletData();
            data.setMineWalletTitle(datas.get(i).getSubject());
            data.setMineWalletTime(formatTimestamp(datas.get(i).getCreateTime()));
            if (datas.get(i).getStatus() == 0) {
                data.setMineWalletContent("已取消");
            } else if (datas.get(i).getStatus() == 1) {
                data.setMineWalletContent("支付中");
            } else if (datas.get(i).getStatus() == 2) {
                data.setMineWalletContent("支付成功");
            }
            data.setMineWalletMoney(String.valueOf(datas.get(i).getTotalAmount()));
            walletItems.add(data);
        }
        return walletItems;
    }


    /**
     * The tag stored under the mine_wallet_pay key holds the row position. Status 1 opens
     * PayActivity with a ProductInfo built from the order and its id as "payOrderId". Statuses 2
     * and 0 show a toast, and any other status is only logged.
     */
    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.mine_wallet_pay:
                int i = Integer.valueOf(v.getTag(R.id.mine_wallet_pay).toString());
                if (payOrders.get(i).getStatus() == 1) {
                    Bundle b = new Bundle();
                    b.putSerializable("productInfo", new ProductInfo(payOrders.get(i).getBody(), payOrders.get(i).getSubject(), payOrders.get(i).getBusinessType(), payOrders.get(i).getRelId(), String.valueOf(payOrders.get(i).getTotalAmount()), payOrders.get(i).getSellerId(), null));
                    b.putLong("payOrderId", payOrders.get(i).getId());
                    startActivityWithExtras(PayActivity.class, b);

                } else if (payOrders.get(i).getStatus() == 2) {
                    showShortToast("已完成支付,请勿重复!");
                } else if (payOrders.get(i).getStatus() == 0) {
                    showShortToast("已取消!");
                }
                Logger.e(tag, "datas.get(position).getStatus()======" + payOrders.get(i).getStatus());

                break;
        }
    }

    @Override
    public void showCreateFailure(String message) {

    }

    @Override
    public void showCreatedOrder(CreatePayOrderDataData createPayOrderDataData) {

    }

    @Override
    public void showOrderFailure(String message) {
        showShortToast(message);
    }

    /**
     * A null list is ignored. Each reply builds a new adapter over walletItems and registers the
     * listener again. setSelection(pageOffset) then scrolls to the first row of the page just
     * loaded; after the offset-10 page, that is row 10.
     */
    @Override
    public void showOrderFalls(List<PagingQueryPayOrderFallsDataData> payOrderFallsDataDataList) {
        if (payOrderFallsDataDataList != null) {
            payOrders.addAll(payOrderFallsDataDataList);
            walletItems = convertToWalletItems(payOrderFallsDataDataList);
            adapter = new MineWalletAdapter(this, walletItems, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            listView.setSelection(pageOffset);
        }
    }

    @Override
    public void showWalletFailure(String message) {
        showShortToast(message);
    }

    @Override
    public void showBalance(float balance) {

    }

    @Override
    public void showPayMessageFailure(String message) {

    }

    @Override
    public void showPayMessageData(GetPayMessageDataData getPayMessageDataData) {

    }

    @Override
    public void showDeleteFailure(String message) {

    }

    @Override
    public void showDeleteSuccess(String message) {

    }

    /**
     * PaymentView hook that shows the base class's default custom dialog.
     */
    @Override
    public void initView() {
        getDefaultCustomDialog();
    }

    /**
     * PaymentView hook that dismisses the dialog opened by initView.
     */
    @Override
    public void initData() {
        dismissCustomDialog();
    }
}

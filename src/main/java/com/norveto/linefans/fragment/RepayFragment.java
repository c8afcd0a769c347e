/*
 * Shows a crowdfunding item's repay options in an InnerListView inside an outer
 * PullToRefreshScrollView. The list, the item and the scroll view come in through newInstance or
 * the constructor. The view and adapter are built in onCreate, so refresh can swap in a new list
 * any time after onCreate, and onCreateView only hands back the stored view.
 */
package com.norveto.linefans.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.RepayAdapter;
import com.norveto.linefans.widget.InnerListView;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.ChipsRepayInfo;

import java.util.ArrayList;
import java.util.List;

public class RepayFragment extends Fragment {

    private View curView = null;

    private PullToRefreshScrollView mScrollView;

    private List<ChipsRepayInfo> datas = new ArrayList<ChipsRepayInfo>();

    private InnerListView lv_repay;

    private RepayAdapter repayAdapter;
    
    private ChipsItem mChipsItem;

    public static RepayFragment newInstance(PullToRefreshScrollView sv, List<ChipsRepayInfo> list, ChipsItem item) {
        RepayFragment fragment = new RepayFragment(sv, list, item);
        return fragment;
    }
    
    /**
     * A null list is ignored and the shown data stays. The adapter is created in onCreate, so it
     * must have run first.
     */
    public void refresh(List<ChipsRepayInfo> list){
        if (list != null ) {
            datas = list;
            repayAdapter.setChipsRepayInfoList(datas);
            repayAdapter.notifyDataSetChanged();
        }

    }

    public RepayFragment() {
        super();
    }

    public RepayFragment(PullToRefreshScrollView sv, List<ChipsRepayInfo> list, ChipsItem item) {
        super();
        mChipsItem = item;
        mScrollView = sv;
        // A null list keeps the empty ArrayList, so the adapter always receives a list.
        if (list != null ) {
            datas = list;
        }
    }


    /**
     * Each time this page becomes visible, the repay list is handed to the outer scroll view
     * through setClashView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mScrollView != null) {
                mScrollView.setClashView(lv_repay);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here, not in onCreateView, so it exists before the first onCreateView
        // call and is reused by every later one.
        curView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repay_list, null);
        lv_repay = (InnerListView) curView.findViewById(R.id.lv_repay);

        repayAdapter = new RepayAdapter(getActivity(), mChipsItem);
        repayAdapter.setChipsRepayInfoList(datas);
        lv_repay.setAdapter(repayAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // A View can have only one parent, so the reused view is detached from its previous
        // container before it is returned.
        if (curView != null) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
        }
        return curView;
    }
}

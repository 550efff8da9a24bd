/*
 * Shows the goods that a keyword search returns. start() passes the keyword as the "keyword"
 * extra. onCreate shows it in the title bar, wires the back control and an adapter over an empty
 * list, then sends one signed request on an IO thread and handles its reply on the main thread. A
 * reply with status 0 replaces the list and switches between the list and the empty-state text.
 * Any other status, or an error, leaves the screen as it was.
 */
package com.brivevo.shoppingguide.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.EveryRushGoodsBean;
import com.brivevo.shoppingguide.model.response.ResponseHalfFare;
import com.brivevo.shoppingguide.util.tools.Logger;
import com.dataoke.shoppingguide.app795555.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The search results: the goods whose names hold the searched word, or the empty state.
 */
public class SearchResultActivity extends FragmentActivity {
    /**
     * Starts empty so the adapter has a list before the reply arrives; a reply with status 0 then
     * replaces this field with the returned list.
     */
    private List<EveryRushGoodsBean> goods = new ArrayList<>();

    /**
     * Callers open this screen through here, so the extra key always matches the one onCreate
     * reads.
     */
    public static void start(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchResultActivity.class).putExtra("keyword", keyword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra("keyword");
        ((TextView) findViewById(R.id.tv_search_keyword)).setText(keyword);
        findViewById(R.id.linear_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_search_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final RecEveryRushReadyListAdapterTest adapter = new RecEveryRushReadyListAdapterTest(this, goods);
        adapter.setOnItemClickListener(new RecEveryRushReadyListAdapterTest.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the field, which the reply replaces, so a position indexes the list the
                // adapter was last given.
                Logger.debug("search_result-click-->" + goods.get(position).getName());
            }
        });
        recyclerView.setAdapter(adapter);

        // The route and the keyword both pass through ParamSigner.encode. sign then turns the
        // whole map, with this context, into the argument for searchGoods.
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamSigner.encode("search/goods"));
        map.put("keyword", ParamSigner.encode(keyword));
        ApiClient.getService("http://mapi.shop.example/")
                .searchGoods(ParamSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHalfFare>() {
                    @Override
                    public void call(ResponseHalfFare fare) {
                        // Only status 0 is handled. An empty list hides the list and shows the
                        // empty text; any other size does the reverse.
                        if (fare.getStatus() == 0) {
                            goods = fare.getData();
                            adapter.setData(goods);
                            recyclerView.setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
                            findViewById(R.id.tv_search_result_empty)
                                    .setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only printed, so the list stays as it was and no empty text
                        // appears.
                        throwable.printStackTrace();
                    }
                });
    }
}

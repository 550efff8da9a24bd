/*
 * Feeds a RecyclerView with one row per EveryRushGoodsBean plus one footer row at the end.
 * getItemViewType returns -2 for the last position and the position itself for every other one,
 * and onCreateViewHolder turns -2 into a FooterViewHolder, -1 into an EveryRushListHeaderVH and
 * any other type into a ReadyGoodsHolder. onBindViewHolder reads the bean at the row's index and
 * rewrites its count tag from its countdown seconds. That tag picks one of the layouts for the
 * round, progress, countdown and status button areas, and the method then fills in picture, tags,
 * price and sold count. Item clicks go to the OnItemClickListener given to setOnItemClickListener,
 * which must be set before a goods row is clicked.
 */
package com.brivevo.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.brivevo.shoppingguide.adapter.holder.FooterViewHolder;
import com.brivevo.shoppingguide.model.EveryRushGoodsBean;
import com.brivevo.shoppingguide.util.format.PriceFormatter;
import com.brivevo.shoppingguide.util.picload.PicLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class RecEveryRushReadyListAdapterTest
    extends
    RecyclerView.Adapter<RecyclerView.ViewHolder>

{

  /**
   * Receives the clicked row's view and the adapter position read at click time, which can differ
   * from the position the row was bound at.
   */
  public interface OnItemClickListener
  {
    void onItemClick(View view , int position);
  }

  /**
   * Collects each goods holder the first time it is bound; the contains check keeps duplicates
   * out, and nothing in this class removes entries.
   */
  public List<ReadyGoodsHolder> holders;

  /**
   * 获得上下文
   */
  private Context context;

  /**
   * Stays null when the constructor gets a Context that is not an Activity; it is handed as is to
   * the header and footer holders.
   */
  private Activity activity;

  /**
   * 接口对象
   */
  private OnItemClickListener listener;

  /**
   * 定义集合
   */
  private List<EveryRushGoodsBean> goods;

  /**
   * Set to 1 at the start of every getItemViewType call and only used in the footer test there.
   */
  private int headerCount;
  /**
   * Subtracted from the adapter position to index goods; it is only ever assigned 0, so row
   * position and list index are equal.
   */
  private int offset;

  /**
   * goods must not be null, because getItemCount and onBindViewHolder read it directly.
   */
  public RecEveryRushReadyListAdapterTest(Context context , List<EveryRushGoodsBean> goods)
  {
    this.context = context;
    if(context instanceof Activity)
    {
      this.activity = (Activity) context;
    }
    this.goods = goods;
    this.holders = new ArrayList<>();
  }

  /**
   * Keeps the caller's list reference instead of copying it, then notifyDataSetChanged makes
   * RecyclerView rebind every visible row from the new list.
   */
  public void setData(List<EveryRushGoodsBean> goods)
  {
    this.goods = goods;
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public int getItemCount()
  {
    // Adds one slot for the footer; an empty list still gives a count of 1, so only the footer is
    // shown.
    return goods.size() + 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder , final int position)
  {
    if(holder instanceof ReadyGoodsHolder)
    {
      ReadyGoodsHolder goodsHolder = (ReadyGoodsHolder) holder;
      goodsHolder.setPosition(position - offset);

      if(!holders.contains(holder))
      {
        holders.add(goodsHolder);
      }
      // The adapter position indexes goods directly because offset is 0; the last position never
      // gets here because its type creates a FooterViewHolder.
      EveryRushGoodsBean bean = goods.get(position - offset);

      // 1. 如果有场次标签，就展示底部进度条
      if(bean.getRushRoundTag() != null && !bean.getRushRoundTag().equals("") && !bean.getRushRoundTag()
          .equals("null"))
      {
        // The round tag counts as present only when it is non-null, non-empty and not the literal
        // text null. Both branches set visibility because a reused holder keeps whatever the
        // previous row set.
        goodsHolder.rushProgressBase.setVisibility(View.VISIBLE);
        goodsHolder.rushOval.setVisibility(View.VISIBLE);
      }
      // 2. 如果无该字段,即没有场次标签，就隐藏底部进度条
      else
      {
        goodsHolder.rushProgressBase.setVisibility(View.GONE);
        goodsHolder.rushOval.setVisibility(View.GONE);
      }

      // The count tag is recomputed on every bind from getCountTime: more than 1 second left
      // selects the countdown branch below, and 1 or less (including 0 or negative) selects the
      // second branch with the 现在抢 button. The tag is written into the bean itself, so the object
      // in the shared list changes too.
      if(bean.getCountTime() > 1)
      {
        bean.setCountTag(10000003);
      }
      else
      {
        bean.setCountTag(10000002);
      }

      // 一、场次已开始，引导购买
      if(bean.getCountTag() == 10000001)
      {
        // 1. 进度条
        goodsHolder.progressBac3.setVisibility(View.GONE);
        // Each branch sets the same views to VISIBLE or GONE so that no state carries over from
        // the row this holder showed before.
        goodsHolder.viewRight.setVisibility(View.VISIBLE);
        goodsHolder.viewMiddle.setVisibility(View.GONE);
        // 2. 隐藏倒计时布局
        goodsHolder.countdownBase.setVisibility(View.GONE);
        // 3. 隐藏进行中icon
        goodsHolder.rushingIcon.setVisibility(View.GONE);
        // 4. 显示场次
        goodsHolder.roundTag.setText(bean.getRushRoundTag() + " 场");
        goodsHolder.roundIng.setVisibility(View.GONE);
        goodsHolder.roundBase.setVisibility(View.VISIBLE);
        goodsHolder.soldVolumeBase.setVisibility(View.VISIBLE);

        // 5. 展示“去购买”的按钮
        goodsHolder.statusBase.setBackgroundResource(R.drawable.shape_radius_every_started);
        // Gives the button its own background drawable, text and title colour; the progress third
        // layer stays hidden and the right spacer is shown.
        goodsHolder.statusText.setText("去购买");
        goodsHolder.statusText.setTextColor(context.getResources()
                                                   .getColor(R.color.color_big_title));
        goodsHolder.statusIngIcon.setVisibility(View.GONE);

      }
      //  二、场次进行中
      else if(bean.getCountTag() == 10000002)
      {
        //  1. 展示底部进度条（布局）
        goodsHolder.progressBac3.setVisibility(View.VISIBLE);
        // Shows the third progress layer and hides both spacers, unlike the other two branches.
        goodsHolder.viewRight.setVisibility(View.GONE);
        goodsHolder.viewMiddle.setVisibility(View.GONE);
        //  2. 展示“进行中”的icon和文字，隐藏倒计时区域
        goodsHolder.rushingIcon.setVisibility(View.VISIBLE);
        goodsHolder.roundIng.setVisibility(View.VISIBLE);
        goodsHolder.countdownBase.setVisibility(View.GONE);
        goodsHolder.roundBase.setVisibility(View.VISIBLE);
        goodsHolder.soldVolumeBase.setVisibility(View.VISIBLE);

        goodsHolder.roundTag.setText(bean.getRushRoundTag());

        //  3. 展示“现在抢”的按钮
        goodsHolder.statusBase.setBackgroundResource(R.drawable.shape_radius_every_ing);
        goodsHolder.statusText.setText("现在抢");
        goodsHolder.statusText.setTextColor(context.getResources()
                                                   .getColor(R.color.color_white));
        // The status icon is shown only in this branch; the other two hide it.
        goodsHolder.statusIngIcon.setVisibility(View.VISIBLE);
      }
      //  三、场次未开始，显示距离开始的倒计时
      else if(bean.getCountTag() == 10000003)
      {
        // 1. 进度条
        goodsHolder.progressBac3.setVisibility(View.GONE);
        // Shows the middle spacer and hides the sold volume area, so a row that has not started
        // shows no sold count.
        goodsHolder.viewRight.setVisibility(View.GONE);
        goodsHolder.viewMiddle.setVisibility(View.VISIBLE);
        // 2. 显示场次
        goodsHolder.roundTag.setText(bean.getRushRoundTag());
        goodsHolder.rushingIcon.setVisibility(View.GONE);
        goodsHolder.roundIng.setVisibility(View.GONE);
        goodsHolder.soldVolumeBase.setVisibility(View.GONE);
        //  3. 展示倒计时布局
        goodsHolder.countdownBase.setVisibility(View.VISIBLE);
        //  4. 修改提示文字为“距离开始”
        goodsHolder.countRemind.setText("距开始还有");
        // Splits countTime seconds into two-digit hours, minutes and seconds: 3725 gives 01:, 02:
        // and 05. Hours are not wrapped at 24, so 90000 seconds shows 25:.
        goodsHolder.hourText.setText(String.format("%02d:", bean.getCountTime() / 3600));
        goodsHolder.minuteText.setText(String.format("%02d:", bean.getCountTime() / 60 % 60));
        goodsHolder.secondText.setText(String.format("%02d", bean.getCountTime() % 60));
        // 5. 显示“即将开始”
        goodsHolder.statusBase.setBackgroundResource(R.drawable.shape_radius_every_not_start);
        goodsHolder.statusText.setText("即将开始");
        goodsHolder.roundBase.setVisibility(View.VISIBLE);
        goodsHolder.roundTag.setText(bean.getRushRoundTag());
        goodsHolder.statusText.setTextColor(context.getResources()
                                                   .getColor(R.color.color_rush_hour_price));
        // This layout is only drawn once per bind; the digits change only when the row is bound
        // again.
        goodsHolder.statusIngIcon.setVisibility(View.GONE);
      }

      // 1. 商品图片
      PicLoadUtil.loadImage(context , bean.getPic_url() , goodsHolder.goodsPic);
      // 2. 商品活动类型标签
      if(bean.getActivity_type()
             .equals("3"))
      {
        // 1.聚,就是那个3
        goodsHolder.goodsTag1.setVisibility(View.VISIBLE);
        // getActivity_type must not be null, since equals is called on it. Glide loads the label
        // drawable into the reused ImageView and replaces any earlier request on that view.
        Glide.with(context)
             .load(R.drawable.icon_ju)
             .into(goodsHolder.goodsTag1);
      }
      else if(bean.getActivity_type()
                  .equals("2"))
      {
        goodsHolder.goodsTag1.setVisibility(View.VISIBLE);
        Glide.with(context)
             .load(R.drawable.icon_qiang)
             .into(goodsHolder.goodsTag1);
      }
      else
      {
        // 其他类型并无活动类型标签
        goodsHolder.goodsTag1.setVisibility(View.GONE);
      }
      // 3. 商品文案标题
      goodsHolder.goodsName.setText(bean.getName());
      // 4. 商品文案介绍
      if(bean.getYijuhua() != null && !bean.getYijuhua()
                                           .equals("") && !bean.getYijuhua()
                                                               .equals("null"))
      {
        // The icon depends on getHd_leixing, checked only when the one-line text is present and
        // also not null; any value other than 1, 2 or 3 hides the whole tag even when there is
        // text.
        if(bean.getHd_leixing()
               .equals("1"))
        {
          goodsHolder.goodsTag2Base.setVisibility(View.VISIBLE);
          Glide.with(context)
               .load(R.drawable.icon_every_item_time)
               .into(goodsHolder.goodsTag2Icon);
          goodsHolder.goodsTag2Text.setText(bean.getYijuhua());
        }
        else if(bean.getHd_leixing()
                    .equals("2"))
        {
          goodsHolder.goodsTag2Base.setVisibility(View.VISIBLE);
          Glide.with(context)
               .load(R.drawable.icon_every_item_cart)
               .into(goodsHolder.goodsTag2Icon);
          goodsHolder.goodsTag2Text.setText(bean.getYijuhua());
        }
        else if(bean.getHd_leixing()
                    .equals("3"))
        {
          goodsHolder.goodsTag2Base.setVisibility(View.VISIBLE);
          Glide.with(context)
               .load(R.drawable.icon_every_item_gift)
               .into(goodsHolder.goodsTag2Icon);
          goodsHolder.goodsTag2Text.setText(bean.getYijuhua());
        }
        else
        {
          goodsHolder.goodsTag2Base.setVisibility(View.GONE);
        }
      }
      else
      {
        goodsHolder.goodsTag2Base.setVisibility(View.GONE);
      }
      // 5. 降价标签
      if(bean.getSubstract() != null && !bean.getSubstract()
                                             .equals("") && !bean.getSubstract()
                                                                 .equals("null"))
      {
        // The price-cut tag uses the same present test as the round tag: non-null, non-empty and
        // not the literal text null.
        goodsHolder.goodsTag3Base.setVisibility(View.VISIBLE);
        goodsHolder.goodsTag3Text.setText(bean.getSubstract());
      }
      else
      {
        goodsHolder.goodsTag3Base.setVisibility(View.GONE);
      }
      // 6. 售价
      goodsHolder.goodsPrice.setText(PriceFormatter.format(bean.getSale_price()));
      // 7. 已售数量
      goodsHolder.soldVolumeText.setText(PriceFormatter.format(bean.getItem_sold_num()));
      // 点击事件
      holder.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // 点击的时候先获取点击的position,得到position后再去传递出去
          int position = holder.getAdapterPosition();
          // The position is read when the click happens, so after inserts or removals the listener
          // gets the row's current index; RecyclerView returns NO_POSITION (-1) when the holder
          // has no position at that moment.
          listener.onItemClick(view , position);
        }
      });
    }
    else if(holder instanceof FooterViewHolder)
    {
      ((FooterViewHolder) holder).setLoadState(10 , "");
      // The empty listener still makes the footer view clickable, so taps on it are consumed
      // there.
      holder.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
        }

      });
    }


  }

  /**
   * Nothing is set up when the adapter is attached to a RecyclerView.
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView)
  {
  }

  @Override
  public int getItemViewType(int position)
  {
    // With headerCount 1 the test is position == goods.size(), which is the last slot. For 3
    // goods, positions 0, 1 and 2 return 0, 1 and 2 as their types and position 3 returns -2.
    // Because every goods row has its own type, RecyclerView reuses a holder only for the same
    // position.
    headerCount = 1;
    //最后一个,应该加载Footer
    if(headerCount + position == goods.size() + 1)
    {
      position = -2;
    }
    else
    {
      offset = 0;
    }
    // 普通条目以position作为viewType
    return position;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int viewType)
  {
    View itemView;
    if(viewType == -1)
    {
      // View.inflate with a null root ignores the layout_ attributes on the root of the inflated
      // layout.
      itemView = View.inflate(parent.getContext() , R.layout.item_head_every_list , null);
      return new EveryRushListHeaderVH(itemView , activity);
    }


    else if(viewType == -2)
    {
      itemView = View.inflate(parent.getContext() , R.layout.layout_refresh_load_footer , null);
      return new FooterViewHolder(itemView , activity);
    }
    else
    {
      // Inflating against parent without attaching keeps the layout parameters from the row XML;
      // RecyclerView adds the view itself.
      itemView = LayoutInflater.from(context)
                               .inflate(R.layout.item_recycler_half_fare , parent , false);
      return new ReadyGoodsHolder(itemView);
    }

  }

  /**
   * 定义一个ViewHolder
   */
  class ReadyGoodsHolder
      extends
      RecyclerView.ViewHolder
  {
    private int position;

    RelativeLayout rushProgressBase; // 底部进度条布局
    RelativeLayout rushOval; // 椭圆布局
    // 进度条布局，共三层
    View progressBac1; // 第一层
    View progressBac2; // 第二层
    View progressBac3; // 第三层
    View viewLeft; // 占位左边
    View viewMiddle; // 占位中间
    View viewRight; // 占位右边

    LinearLayout roundBase; // 场次外层布局
    ImageView rushingIcon; // 进行中icon
    TextView roundTag; // 场次tag
    TextView roundIng; // “进行中”文字

    LinearLayout countdownBase; // 倒计时布局
    TextView countRemind; // 倒计时提示文字
    // hour小时的线性布局
    LinearLayout countdownHour;
    TextView hourText;

    LinearLayout countdownMinute;
    TextView minuteText;
    // second秒的线性布局
    LinearLayout countdownSecond;
    TextView secondText;

    // 商品图片
    ImageView goodsPic;
    // 活动类型标签
    ImageView goodsTag1;
    // 商品文案
    TextView goodsName;

    LinearLayout goodsTag2Base; // 商品标签基布局
    ImageView goodsTag2Icon; // 商品标签icon
    TextView goodsTag2Text; // 商品标签文字

    LinearLayout goodsTag3Base; // 商品标签基布局
    TextView goodsTag3Text; // 商品标签文字

    // 价格
    TextView goodsPrice;

    // 已抢数量
    LinearLayout soldVolumeBase; // 已抢商品container
    TextView soldVolumeText; // 已抢数量文字

    LinearLayout statusBase; // 状态按钮布局
    TextView statusText; // 状态文字
    ImageView statusIngIcon; // 状态进行中icon

    /**
     * 定义一个View,给ViewHolder用
     *
     * @param itemView
     */
    public ReadyGoodsHolder(View itemView)
    {
      // Looks up every child view once, so binding never searches the view tree; each cast assumes
      // the layout has that id with a matching view class.
      super(itemView);

      rushProgressBase = (RelativeLayout) this.itemView.findViewById(R.id.item_relative_every_rush_progress_base);
      rushOval = (RelativeLayout) this.itemView.findViewById(R.id.item_relative_every_rush_oval);
      progressBac1 = this.itemView.findViewById(R.id.item_every_rush_progress_bac1);
      progressBac2 = this.itemView.findViewById(R.id.item_every_rush_progress_bac2);
      progressBac3 = this.itemView.findViewById(R.id.item_every_rush_progress_bac3);
      viewLeft = this.itemView.findViewById(R.id.item_view_left);
      viewMiddle = this.itemView.findViewById(R.id.item_view_middle);
      viewRight = this.itemView.findViewById(R.id.item_view_right);


      roundBase = (LinearLayout) this.itemView.findViewById(R.id.item_linear_round_base);
      rushingIcon = (ImageView) this.itemView.findViewById(R.id.item_iv_rushing_icon);
      roundTag = (TextView) this.itemView.findViewById(R.id.item_tv_round_tag);
      roundIng = (TextView) this.itemView.findViewById(R.id.item_tv_round_ing);

      countdownBase = (LinearLayout) this.itemView.findViewById(R.id.item_linear_countdown_base);
      countRemind = (TextView) this.itemView.findViewById(R.id.item_tv_count_remind);

      countdownHour = (LinearLayout) this.itemView.findViewById(R.id.item_linear_countdown_hour);
      hourText = (TextView) this.itemView.findViewById(R.id.item_countdown_view_tv_hour);

      countdownMinute = (LinearLayout) this.itemView.findViewById(R.id.item_linear_countdown_minute);
      minuteText = (TextView) this.itemView.findViewById(R.id.item_countdown_view_tv_minute);

      countdownSecond = (LinearLayout) this.itemView.findViewById(R.id.item_linear_countdown_second);
      secondText = (TextView) this.itemView.findViewById(R.id.item_countdown_view_tv_second);

      goodsPic = (ImageView) this.itemView.findViewById(R.id.item_img_every_rush_goods_pic);
      goodsTag1 = (ImageView) this.itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
      goodsName = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_name);

      goodsTag2Base = (LinearLayout) this.itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
      goodsTag2Icon = (ImageView) this.itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
      goodsTag2Text = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);

      goodsTag3Base = (LinearLayout) this.itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
      goodsTag3Text = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);

      goodsPrice = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_price);

      soldVolumeBase = (LinearLayout) this.itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
      soldVolumeText = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);

      statusBase = (LinearLayout) this.itemView.findViewById(R.id.item_linear_every_rush_goods_status);
      statusText = (TextView) this.itemView.findViewById(R.id.item_tv_every_rush_goods_status);
      statusIngIcon = (ImageView) this.itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);
    }

    private void setPosition(int position)
    {
      this.position = position;
    }
  }
}

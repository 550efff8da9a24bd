/*
 * Feeds a RecyclerView with one row per EveryRushGoodsBean plus one footer row at the end, and
 * draws every goods row in the same in-progress state. getItemViewType returns -2 for the last
 * position and the position itself for the rest, and onCreateViewHolder turns -2 into a
 * FooterViewHolder, -1 into an EveryRushListHeaderVH and any other type into a RushingGoodsHolder.
 * onBindViewHolder reads the bean at the row's index, shows the progress and countdown area, sets
 * a fixed size on the progress bar's third layer and shows the 现在抢 button. It then fills in
 * picture, tags, price and sold count. Item clicks go to the listener given to
 * setOnItemClickListener, which must be set before a goods row is clicked.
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
import com.brivevo.shoppingguide.util.screen.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RecEveryRushingListAdapterTest
    extends
    RecyclerView.Adapter<RecyclerView.ViewHolder>

{

  /**
   * Receives the clicked row's view and the adapter position read at click time.
   */
  public interface OnItemClickListener
  {
    void onItemClick(View view , int position);
  }

  /**
   * Collects each goods holder the first time it is bound; the contains check keeps duplicates
   * out, and nothing in this class removes entries.
   */
  public List<RushingGoodsHolder> holders;
  /**
   * 获得上下文
   */
  private Context context;

  /**
   * Stays null unless the constructor gets an Activity; it is handed as is to the header and
   * footer holders.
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
   * Only ever assigned 0, so the adapter position is used directly as the goods index.
   */
  private int offset;

  /**
   * goods must not be null, because getItemCount and onBindViewHolder read it directly.
   */
  public RecEveryRushingListAdapterTest(Context context , List<EveryRushGoodsBean> goods)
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
   * Keeps the caller's list reference and rebinds every visible row through notifyDataSetChanged.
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
    // Adds one slot for the footer, so an empty list still shows the footer row.
    return goods.size() + 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder , int position)
  {
    if(holder instanceof RushingGoodsHolder)
    {
      RushingGoodsHolder goodsHolder = (RushingGoodsHolder) holder;
      goodsHolder.setPosition(position - offset);

      if(!holders.contains(holder))
      {
        holders.add(goodsHolder);
      }
      // The last position never gets here, because its type creates a FooterViewHolder.
      EveryRushGoodsBean bean = goods.get(position - offset);
      //  1. 如果有该字段，即场次标签存在，就展示底部进度条
      if(bean.getRushRoundTag() != null && !bean.getRushRoundTag().equals("") && !bean.getRushRoundTag()
          .equals("null"))
      {
        // The round tag counts as present only when it is non-null, non-empty and not the literal
        // text null; both branches set visibility because a reused holder keeps the previous row's
        // state.
        goodsHolder.progressBase.setVisibility(View.VISIBLE);
        goodsHolder.rushOval.setVisibility(View.VISIBLE);
      }
      // 2. 如果无该字段,即没有场次标签，就隐藏底部进度条
      else
      {
        goodsHolder.progressBase.setVisibility(View.GONE);
        goodsHolder.rushOval.setVisibility(View.GONE);
      }
      // 3. 占位区域与“进行中”的icon和文字
      goodsHolder.viewRight.setVisibility(View.VISIBLE);
      // These views get the same value on every bind whatever the bean holds, so each goods row
      // shows the in-progress look.
      goodsHolder.viewMiddle.setVisibility(View.GONE);
      goodsHolder.rushingIcon.setVisibility(View.VISIBLE);
      goodsHolder.roundIng.setVisibility(View.VISIBLE);
      // 4. 进度条层级，如下
      goodsHolder.progressBac1.setVisibility(View.VISIBLE); // 1. 底层区域
      // The second layer is kept hidden, so only the bottom and third layers show.
      goodsHolder.progressBac2.setVisibility(View.GONE); //2. 表示当前的进度
      goodsHolder.progressBac3.setVisibility(View.VISIBLE); //3. 第三层
      goodsHolder.countdownBase.setVisibility(View.VISIBLE); // 4. 倒计时结束时间布局
      // 5. 隐藏场次外层布局
      goodsHolder.roundBase.setVisibility(View.GONE);
      // 6. 进度条高度为30dp，宽度为屏幕宽度减去20dp
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goodsHolder.progressBac3.getLayoutParams();
      // progressBac3 must sit directly in a RelativeLayout, or the cast above throws
      // ClassCastException. Example: if dpToPx(context, 20.0) returns 60 on a 1080-pixel-wide
      // screen, the width becomes 1020 pixels.
      layoutParams.height = DensityUtils.dpToPx(context , 30.0);
      layoutParams.width = PriceFormatter.toInt(DensityUtils.getScreenWidth(context)
          - DensityUtils.dpToPx(context , 20.0));
      // setLayoutParams is needed after changing the params so the view asks for a new layout with
      // the new height and width.
      goodsHolder.progressBac3.setLayoutParams(layoutParams);
      // 7. 底部倒计时区域内容变为“距福利结束还剩”
      goodsHolder.countRemind.setText("距福利结束还剩");

      // 进行中显示
      goodsHolder.roundTag.setText(bean.getRushRoundTag());

      // The status button is the same for every row: in-progress background, 现在抢 text, white text
      // and the in-progress icon.
      goodsHolder.statusBase.setBackgroundResource(R.drawable.shape_radius_every_ing);
      goodsHolder.statusText.setText("现在抢");
      goodsHolder.statusText.setTextColor(context.getResources()
                                                 .getColor(R.color.color_white));
      goodsHolder.statusIngIcon.setVisibility(View.VISIBLE);


      // 1. 商品图片
      PicLoadUtil.loadImage(context , bean.getPic_url() , goodsHolder.goodsPic);
      // 2. 商品活动类型标签
      if(bean.getActivity_type()
             .equals("3"))
      {
        // 1.聚,就是那个3
        goodsHolder.goodsTag1.setVisibility(View.VISIBLE);
        // getActivity_type must not be null, since equals is called on it; 3 and 2 each load their
        // own label drawable through Glide, and anything else hides the label.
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
        // getHd_leixing is checked only when the one-line text is present and also not null;
        // values 1, 2 and 3 each pick an icon, and any other value hides the tag.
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
        // Same present test as the round tag; otherwise the whole price-cut tag is hidden so a
        // reused holder shows none.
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
          // The position is read at click time, so the listener gets the row's current index;
          // RecyclerView returns NO_POSITION (-1) if the holder has none at that moment.
          listener.onItemClick(view , position);
        }
      });

    }
    else if(holder instanceof FooterViewHolder)
    {
      ((FooterViewHolder) holder).setLoadState(10 , "");
      // The empty listener makes the footer view clickable, so taps on it are consumed there.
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
    // With headerCount 1 only position == goods.size() becomes the footer type -2. For 2 goods,
    // positions 0 and 1 return 0 and 1, and position 2 returns -2, so each goods row has its own
    // type and its holder is reused only for that position.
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
      // Uses the _ing row layout, inflated against parent without attaching so its XML layout
      // parameters are kept; this keeps progressBac3's params a RelativeLayout.LayoutParams only
      // if that layout nests it in a RelativeLayout.
      itemView = LayoutInflater.from(context)
                               .inflate(R.layout.item_recycler_half_fare_ing , parent , false);
      return new RushingGoodsHolder(itemView);
    }

  }

  /**
   * 定义一个ViewHolder
   */
  class RushingGoodsHolder
      extends
      RecyclerView.ViewHolder
  {
    private int position;
    RelativeLayout rushBase; // 条目基布局

    RelativeLayout progressBase; // 底部进度条布局
    RelativeLayout rushOval; // 椭圆布局
    // 进度条布局，共三层
    View progressBac1; // 第一层
    View progressBac2; // 第二层， 代表进度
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

    // 标签2样式为，图标+文字
    // 标签3样式为，文字
    // 存在显示，空隐藏,两者都一样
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
    public RushingGoodsHolder(View itemView)
    {
      // Looks up every child view once so binding does no view searches; each cast assumes the
      // _ing layout has that id with a matching view class.
      super(itemView);

      rushBase = (RelativeLayout) this.itemView.findViewById(R.id.item_relative_every_rush_base);

      progressBase = (RelativeLayout) this.itemView.findViewById(R.id.item_relative_every_rush_progress_base);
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


      // 价格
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

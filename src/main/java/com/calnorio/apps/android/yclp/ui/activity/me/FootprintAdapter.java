/*
 * Adapts a list of history entries into grid cells, each showing the entry's product picture,
 * name, description and price, plus an add button. The adapter owns a private copy of the entries,
 * replaced wholesale through setList. It forwards cell taps and add-button taps to one listener
 * set by the screen.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.me.FootprintModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FootprintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Private copy, so changes to the caller's list do not show until setList is called again.
   */
  private List<FootprintModel> list = new ArrayList<>();

  private Context context;
  private Activity activity;

  private LayoutInflater inflater;


  private OnItemClickListener listener;

  public FootprintAdapter(Context context, Activity activity, List<FootprintModel> list) {
    this.context = context;
    this.activity = activity;


    this.list.clear();
    if (list != null) {
      this.list.addAll(list);
    }


    inflater = LayoutInflater.from(context);
  }

  /**
   * Copies the given entries, treating null as empty, then redraws every cell.
   */
  public void setList(List<FootprintModel> list) {
    this.list.clear();
    if (list != null) {
      this.list.addAll(list);
    }
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_footprint, parent, false);
    FootprintItemHolder holder = new FootprintItemHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FootprintItemHolder itemHolder = (FootprintItemHolder) holder;
    final CommodityModel commodityModel = list.get(position).getProduct();

    // The pic field holds comma-separated URLs and only the first is shown, so "a.jpg,b.jpg" loads
    // a.jpg. An empty pic splits into one empty string, which falls through to the built-in
    // placeholder image.
    List<String> pictures = Arrays.asList(commodityModel.getPic().split(","));
    if (pictures != null && pictures.size() > 0 && !pictures.get(0).isEmpty()) {
      GlideImageLoader loader = new GlideImageLoader();
      loader.onDisplayImage(context, itemHolder.imgvPicture, pictures.get(0));
    } else {
      itemHolder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
    }
    itemHolder.txtvName.setText(commodityModel.getName());
    itemHolder.txtvDesc.setText(commodityModel.getDesc());
    // Price is shown after the currency sign and a space, for example "￥ 9.9".
    itemHolder.txtvPrice.setText("￥ " + commodityModel.getPrice());


    itemHolder.btnAdd.setBackgroundResource(R.drawable.ic_button_add);
    // position and commodityModel are captured at bind time and passed to onAddItemClick, which
    // does nothing until a listener is set.
    itemHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
      // 添加购物车
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onAddItemClick(position, commodityModel);
        }
      }
    });
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    return list.size();
  }


  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }


  /**
   * Callback set for the screen: a tap on a cell reports its position, and a tap on the add button
   * also supplies that cell's product.
   */
  public interface OnItemClickListener {


    void onItemClick(int position);


    void onAddItemClick(int position, CommodityModel commodityModel);
  }


  class FootprintItemHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.imgvPicture4ItemFootprint)
    ImageView imgvPicture;
    @BindView(R.id.txtvName4ItemFootprint)
    TextView txtvName;
    @BindView(R.id.txtvDesc4ItemFootprint)
    TextView txtvDesc;
    @BindView(R.id.txtvPrice4ItemFootprint)
    TextView txtvPrice;
    @BindView(R.id.btnAdd4ItemFootprint)
    Button btnAdd;


    public FootprintItemHolder(View itemView) {
      super(itemView);


      // Binding fills the view fields from the item layout before onBindViewHolder uses them.
      ButterKnife.bind(this, itemView);


      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read at tap time from the holder's current layout slot, not fixed when
          // the holder is created.
          listener.onItemClick(getLayoutPosition());
        }
      });
    }
  }

}

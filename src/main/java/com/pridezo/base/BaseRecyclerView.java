/*
 * RecyclerView adapter base that requires subclasses to accept a replacement data list through
 * setList.
 */
package com.pridezo.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerView<VH extends RecyclerView.ViewHolder> extends
    RecyclerView.Adapter<VH>
{

  public abstract void setList(List list);

}

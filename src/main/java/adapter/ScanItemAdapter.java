package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import model.ScanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes scanned so far, newest first; a tap on one goes to the click listener (view tag: the
 * ScanItem).
 */
public class ScanItemAdapter extends RecyclerView.Adapter<ScanItemAdapter.Holder> {

    private List<ScanItem> data = new ArrayList<>();
    private View.OnClickListener listener;

    public void setData(List<ScanItem> data) {
        this.data = data == null ? new ArrayList<ScanItem>() : data;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ScanItem item = data.get(position);
        holder.text.setText(item.bookName == null || item.bookName.length() == 0 ? item.code : item.bookName);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}

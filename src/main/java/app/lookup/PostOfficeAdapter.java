/*
 * Binds PostOfficeItem records to rows of item_postoffice_details, and each row shows thirteen
 * fields of one record in separate TextViews. On first inflation getView looks up every TextView
 * once and keeps them in a PostOfficeViewHolder on the row's tag. Recycled rows reuse that holder
 * and only have their text replaced. Name, pin code, district and state are underlined through
 * Html.fromHtml, and the other fields are set as plain text. getCount is not overridden, so
 * ArrayAdapter counts the constructor's list, which is the same list held in items.
 */
package app.lookup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenia.worlds.caller_id.R;

import java.util.ArrayList;
import java.util.List;

public final class PostOfficeAdapter extends ArrayAdapter {
    public LayoutInflater inflater;
    public List<PostOfficeItem> items;

    /**
     * Holds one reference per TextView in the detail row, so each bind only sets text. All
     * constructor arguments share the TextView type, so the argument order must match the call in
     * getView. A swap would still compile but would fill the wrong field.
     */
    public static final class PostOfficeViewHolder {

        public final RelativeLayout root;
        public final TextView nameView;
        public final TextView pincodeView;
        public final TextView districtView;
        public final TextView stateView;
        public final TextView postOfficeTypeView;
        public final TextView deliveryTypeView;
        public final TextView divisionView;
        public final TextView regionView;
        public final TextView circleView;
        public final TextView talukView;
        public final TextView telephoneView;
        public final TextView headOfficeView;
        public final TextView subOfficeView;

        public PostOfficeViewHolder(RelativeLayout root, TextView nameView, TextView pincodeView, TextView districtView, TextView stateView, TextView postOfficeTypeView, TextView deliveryTypeView, TextView divisionView, TextView regionView, TextView circleView, TextView talukView, TextView telephoneView, TextView headOfficeView, TextView subOfficeView) {
            this.root = root;
            this.nameView = nameView;
            this.pincodeView = pincodeView;
            this.districtView = districtView;
            this.stateView = stateView;
            this.postOfficeTypeView = postOfficeTypeView;
            this.deliveryTypeView = deliveryTypeView;
            this.divisionView = divisionView;
            this.regionView = regionView;
            this.circleView = circleView;
            this.talukView = talukView;
            this.telephoneView = telephoneView;
            this.headOfficeView = headOfficeView;
            this.subOfficeView = subOfficeView;
        }
    }

    /**
     * objects must hold only PostOfficeItem elements, because getView reads each one as that type
     * and would otherwise throw ClassCastException.
     */
    public PostOfficeAdapter(Context context, ArrayList objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        items = objects;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PostOfficeViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_postoffice_details, parent, false);
            RelativeLayout root = (RelativeLayout) convertView;
            TextView nameView = root.findViewById(R.id.textViewName);
            TextView pincodeView = root.findViewById(R.id.textViewPincode);
            TextView districtView = root.findViewById(R.id.textViewDistrict);
            TextView stateView = root.findViewById(R.id.textViewState);
            TextView postOfficeTypeView = root.findViewById(R.id.postOfficeType);
            TextView deliveryTypeView = root.findViewById(R.id.deliveryType);
            TextView divisionView = root.findViewById(R.id.division);
            TextView regionView = root.findViewById(R.id.region);
            TextView circleView = root.findViewById(R.id.circle);
            TextView talukView = root.findViewById(R.id.taluk);
            TextView telephoneView = root.findViewById(R.id.telephone);
            TextView headOfficeView = root.findViewById(R.id.head_office);
            TextView subOfficeView = root.findViewById(R.id.sub_office);
            holder = new PostOfficeViewHolder(root, nameView, pincodeView, districtView, stateView, postOfficeTypeView, deliveryTypeView, divisionView, regionView, circleView, talukView, telephoneView, headOfficeView, subOfficeView);
            convertView.setTag(holder);
        } else {
            // The tag is always a PostOfficeViewHolder, because this adapter inflates only one row
            // layout and tags every row it creates.
            holder = (PostOfficeViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, so a recycled row keeps no text from the record
        // it showed before.
        PostOfficeItem item = items.get(position);
        // The value is concatenated into the markup, so a null field appears as the underlined
        // word null. The plain setText calls below show an empty view for null instead.
        holder.nameView.setText(Html.fromHtml("<u>" + item.officeName + "</u>"));
        holder.pincodeView.setText(Html.fromHtml("<u>" + item.pinCode + "</u>"));
        holder.districtView.setText(Html.fromHtml("<u>" + item.districtName + "</u>"));
        holder.stateView.setText(Html.fromHtml("<u>" + item.stateName + "</u>"));
        holder.postOfficeTypeView.setText(item.officeType);
        holder.deliveryTypeView.setText(item.deliveryStatus);
        holder.divisionView.setText(item.divisionName);
        holder.regionView.setText(item.regionName);
        holder.circleView.setText(item.circleName);
        holder.talukView.setText(item.taluk);
        holder.telephoneView.setText(item.telephone);
        holder.headOfficeView.setText(item.relatedHeadOffice);
        holder.subOfficeView.setText(item.relatedSubOffice);
        return holder.root;
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }
}

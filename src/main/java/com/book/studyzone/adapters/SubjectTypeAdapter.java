/*
 * Shows subject types as rows of an image and a name, and reports taps to a listener supplied by
 * the caller. Each row is bound by loading the type's image URL with Glide and setting its name.
 * The click handler is attached once per holder and passes the holder's adapter position at tap
 * time. What a tap does is left to the listener.
 */
package com.book.studyzone.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.R;
import com.book.studyzone.model.SubjectTypeModel;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubjectTypeAdapter extends RecyclerView.Adapter<SubjectTypeAdapter.SubjectTypeHolder> {

    // create interface
    public interface IntentClickListener{
        /**
         * Receives the position of the tapped row, read when the tap happens.
         */
        void IntentListener(int position);
    }

    List<SubjectTypeModel> list;
    IntentClickListener intentListener;

    public SubjectTypeAdapter(List<SubjectTypeModel> list,IntentClickListener intentClickListener){
        this.list=list;
        this.intentListener=intentClickListener;
    }
    @NonNull
    @Override
    public SubjectTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subject_type_item,parent,false);
        return new SubjectTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectTypeAdapter.SubjectTypeHolder holder, int position) {
        holder.setData(list.get(position).getTypeName(),
                list.get(position).getTypeImage(),position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SubjectTypeHolder extends RecyclerView.ViewHolder {

        CircleImageView typeImage;
        TextView typeName;

        SubjectTypeHolder(@NonNull View itemView) {
            super(itemView);

            typeImage=itemView.findViewById(R.id.subject_type_image);
            typeName=itemView.findViewById(R.id.subject_type_name);

            // Set in the constructor rather than in setData. One listener serves every item the
            // holder is recycled for, because it reads the position on each tap.
            itemView.setOnClickListener(v->{
                intentListener.IntentListener(getAdapterPosition());
            });
        }

        void setData(String name,String url,int position){
            // Glide ties the load to the row's context, and a new request into this image view
            // replaces the earlier one when the row is recycled.
            Glide.with(itemView.getContext()).load(url).into(typeImage);
            typeName.setText(name);

         }
    }

}

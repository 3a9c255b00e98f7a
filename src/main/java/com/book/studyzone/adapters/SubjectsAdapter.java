/*
 * Shows subjects as rows of an image and a name, and opens the SubjectType screen for a tapped
 * subject. Binding passes the subject's name and image URL to SubjectHolder. SubjectHolder loads
 * the image with Glide and attaches a click listener that carries both values as intent extras.
 * When a subject has no image URL, the adapter then starts a second load of a local placeholder
 * into the same view.
 */
package com.book.studyzone.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.R;
import com.book.studyzone.activities.SubjectType;
import com.book.studyzone.model.SubjectsModel;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.SubjectHolder>{
    List<SubjectsModel> subjectsModelList;
    /**
     * Used only for the placeholder image load. The row views use their own context.
     */
    Context context;

    public SubjectsAdapter(Context context,List<SubjectsModel> subjectModelList){
        this.subjectsModelList=subjectModelList;
        this.context=context;
    }
    @NonNull
    @Override
    public SubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.subjects_recycler_list,parent,false);

        return new SubjectHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull SubjectHolder holder, int position) {
        holder.setData(
                subjectsModelList.get(position).getSubjectName(),
                subjectsModelList.get(position).getImageUrl());

        // This runs after setData. For a null URL, the later request into the same view replaces
        // setData's load, so the no_image drawable is shown.
        if(subjectsModelList.get(position).getImageUrl()==null){
            Glide.with(context).load(R.drawable.no_image)
                    .placeholder(R.drawable.no_image)
                    .into(holder.subjectImage);
        }
    }

    @Override
    public int getItemCount() {
        return subjectsModelList.size();
    }

    class SubjectHolder extends RecyclerView.ViewHolder{

        CircleImageView subjectImage;
        TextView subjectName;

        SubjectHolder(@NonNull View itemView) {
            super(itemView);

            subjectImage=itemView.findViewById(R.id.subject_image);
            subjectName=itemView.findViewById(R.id.subject_name);

        }

        void setData(String name,String imageUrl){
            subjectName.setText(name);
            Glide.with(itemView.getContext()).load(imageUrl).into(subjectImage);

            // Intent for move to SubjectType Class
            itemView.setOnClickListener(v->{
                Intent input=new Intent(itemView.getContext(),SubjectType.class);
                input.putExtra("subjectName", name);
                input.putExtra("subjectImage", imageUrl);
                itemView.getContext().startActivity(input);
            });
        }
    }
}

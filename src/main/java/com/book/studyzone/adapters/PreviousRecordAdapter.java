/*
 * Shows a list of past test results in a RecyclerView, one row per PreviousRecordModel.
 * onCreateViewHolder inflates a row, and RecordHolder looks up that row's views once.
 * onBindViewHolder then copies the four string fields of the model at the given position into the
 * row's text views. The adapter keeps the caller's list by reference, so the row count follows
 * that list's current size.
 */
package com.book.studyzone.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.R;
import com.book.studyzone.model.PreviousRecordModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PreviousRecordAdapter extends RecyclerView.Adapter<PreviousRecordAdapter.RecordHolder>{

    /**
     * Held by reference and not copied. After the caller changes this list, it must make the
     * matching notify call before the rows update.
     */
    List<PreviousRecordModel> recordModelList;
    public PreviousRecordAdapter(List<PreviousRecordModel> recordModelList) {
        this.recordModelList=recordModelList;
    }
    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.record_recycler_view_item,parent,false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviousRecordAdapter.RecordHolder holder, int position) {
        // The arguments follow setData's order of subject, total, correct, rating. The model
        // constructor takes correct answers before total questions.
        holder.setData(
                recordModelList.get(position).getSubjectName(),
                recordModelList.get(position).getTotalQuesValue(),
                recordModelList.get(position).getCorrectAnsValue(),
                recordModelList.get(position).getTestRating()
        );

    }

    @Override
    public int getItemCount() {
        return recordModelList.size();
    }

    /**
     * The row's view holder. The view lookups run once here and are reused when the row is
     * recycled.
     */
    public class RecordHolder extends  RecyclerView.ViewHolder{
        CircleImageView subjectImage;
        TextView subjectName,totalQuesValue,correctAnsValue,testRating;
        public RecordHolder(@NonNull View itemView) {
            super(itemView);

            subjectImage=itemView.findViewById(R.id.record_subject_image);
            subjectName=itemView.findViewById(R.id.record_subject_name);
            correctAnsValue=itemView.findViewById(R.id.correct_ans_value);
            totalQuesValue=itemView.findViewById(R.id.total_que_value);
            testRating=itemView.findViewById(R.id.previous_rating_value);

        }

        /**
         * Runs on every bind, so it overwrites all four texts left over from the row's previous
         * item.
         */
        public void setData(String subject, String totalQues, String correctAns, String rating) {
            subjectName.setText(subject);
            totalQuesValue.setText(totalQues);
            correctAnsValue.setText(correctAns);
            testRating.setText(rating);
        }
    }
}

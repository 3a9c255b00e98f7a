/*
 * Lists saved questions, each row showing a running number, the question and its correct answer,
 * with delete and share buttons. Binding sets the number from the position, then has
 * ViewHolderClass fill the texts and attach fresh click listeners. Delete asks for confirmation,
 * removes the item from the shared list and notifies the adapter so the rows below renumber. Share
 * formats the question and its four options as plain text and sends it through the system chooser.
 * Both handlers read the holder's adapter position when clicked, not the position it was bound at.
 */
package com.book.studyzone.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.R;
import com.book.studyzone.model.QuestionModel;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class SavedQuestionAdapter extends RecyclerView.Adapter<SavedQuestionAdapter.ViewHolderClass>{
    private List<QuestionModel> savedQuestionModelList;

    public SavedQuestionAdapter(List<QuestionModel> savedQuestionModelList){
        this.savedQuestionModelList=savedQuestionModelList;
    }

    @NonNull
    @Override
    public ViewHolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_questions_list,parent,false);
        return new ViewHolderClass(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolderClass holder, int position) {
        // Numbers are 1-based and come from the position, not from the item, so they change only
        // when a row is bound again after items shift.
        holder.sr_no.setText("Question# "+(position+1));
        holder.setData(savedQuestionModelList.get(position).getQuestion(),savedQuestionModelList.get(position).getCorrect_answer(),position);

    }

    @Override
    public int getItemCount() {
        return savedQuestionModelList.size();
    }

    public class ViewHolderClass extends RecyclerView.ViewHolder{
        TextView sr_no,question,savedAns;
        MaterialButton delete,share;
        public ViewHolderClass(@NonNull View itemView) {
            super(itemView);
            sr_no=itemView.findViewById(R.id.sr);
            question=itemView.findViewById(R.id.saved_question);
            savedAns=itemView.findViewById(R.id.saved_ans);
            delete=itemView.findViewById(R.id.delete_question);
            share=itemView.findViewById(R.id.share_question);
        }

        /**
         * Listeners are replaced on every bind, so a recycled row never keeps a handler from its
         * earlier item.
         */
        public void setData(String s,String sa,int position){
            question.setText(s);
            savedAns.setText(sa);
            delete.setOnClickListener(v->{
                new AlertDialog.Builder(itemView.getContext()).setIcon(R.drawable.color_logo)
                        .setTitle("Delete").setMessage("Are you sure you want to Delete?")
                        .setPositiveButton("Yes", (dialog,which)->{
                            // the bound position goes stale once earlier items are removed
                            int current=getAdapterPosition();
                            if(current==RecyclerView.NO_POSITION) return;
                            // This also removes the item from the caller's list, since the adapter
                            // holds that list by reference.
                            savedQuestionModelList.remove(current);
                            // Example: with five items, deleting index 1 leaves four, so the range
                            // call below rebinds indexes 1 to 3 and they then read Question# 2 to
                            // Question# 4.
                            notifyItemRemoved(current);
                            // The rows below move up one, so their numbers are bound again.
                            notifyItemRangeChanged(current,savedQuestionModelList.size()-current);
                        })
                        .setNegativeButton("No",null)
                        .show();
            });

            share.setOnClickListener(v->{
                int current=getAdapterPosition();
                // NO_POSITION means the row is being removed or awaiting layout, so nothing is
                // shared.
                if(current==RecyclerView.NO_POSITION) return;
                // The message puts the question and options a to d on separate lines and leaves
                // out the correct answer.
                String shareMessage=
                        "Q : "+savedQuestionModelList.get(current).getQuestion()+"\n" +
                        "a) "+savedQuestionModelList.get(current).getOptionA()+"\n" +
                        "b) "+savedQuestionModelList.get(current).getOptionB()+"\n" +
                        "c) "+savedQuestionModelList.get(current).getOptionC()+"\n" +
                        "d) "+savedQuestionModelList.get(current).getOptionD()+"\n";

                Intent input=new Intent();
                input.setAction(Intent.ACTION_SEND);
                input.setType("text/plain");
                input.putExtra(Intent.EXTRA_SUBJECT,"Study Zone");
                input.putExtra(Intent.EXTRA_TEXT,shareMessage);
                // The chooser lets the user pick the receiving app. EXTRA_SUBJECT supplies a title
                // for apps that use one.
                itemView.getContext().startActivity(Intent.createChooser(input,"Share via"));

            });

        }
    }


}

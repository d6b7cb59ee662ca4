/*
 * Binds a list of papers to card rows in a RecyclerView. Each row shows the paper's id, name and
 * date. A tap on the card sends the paper's id and URL to the listener given to the constructor.
 * Each row shows an open icon or a download icon, depending on whether a local file for that paper
 * exists. updatePapers replaces the whole list and redraws every row.
 */
package in.midetec.jeemainspapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daldezo.allenmajortestpaper.Model.PaperList;

import java.io.File;
import java.util.ArrayList;

public final class PaperListAdapter extends RecyclerView.Adapter<PaperListAdapter.PaperViewHolder> {

    @Override
    public int getItemCount() {
        // The list must be non-null; the adapter holds the list object it was given.
        return paperList.size();
    }

    @Override
    public void onBindViewHolder(final PaperViewHolder holder, int position) {
        // Rows are recycled, so the texts, the click listener and both icon visibilities are set
        // again on every bind.
        final PaperList paper = paperList.get(position);
        holder.getIdView().setText(String.valueOf(paper.getId()));
        holder.getNameView().setText(paper.getName());
        holder.getDateView().setText(paper.getDate());
        holder.getCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener captures this bind's paper, so a recycled card reports the paper
                // bound to it most recently.
                PaperListAdapter.getCommunication(PaperListAdapter.this).onPaperSelected(paper.getId(),paper.getPaper_url());
            }
        });
        // Checks the "ABC" folder of the app's external files directory for a file named by the id
        // plus "p.nomedia"; for id 12 that is "12p.nomedia".
        File file=new File(context.getExternalFilesDir("ABC"),String.valueOf(paper.getId())+"p.nomedia");
        file=file.getAbsoluteFile();
        // When the file exists, show open and hide download, otherwise the reverse; INVISIBLE
        // keeps each icon's space so the row does not shift.
        if(file.exists()){
            holder.getDownloadButton().setVisibility(View.INVISIBLE);
            holder.getOpenButton().setVisibility(View.VISIBLE);
        }else{
            holder.getOpenButton().setVisibility(View.INVISIBLE);
            holder.getDownloadButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated against the parent, unattached, so the item root keeps its layout params.
        View view = inflater.inflate(R.layout.list_paper, parent, false);
        return new PaperViewHolder(view);
    }

    public final void updatePapers(ArrayList<PaperList> paperList) {
        this.paperList = paperList;
        // Rebinds all rows, since no per-item change is worked out.
        super.notifyDataSetChanged();
    }

    /**
     * Static accessor that the row click listener uses to reach the adapter's listener.
     */
    public static final PaperSelectListener getCommunication(PaperListAdapter adapter) {
        return adapter.communication;
    }

    public PaperListAdapter(Context context, ArrayList<PaperList> paperList, PaperSelectListener communication) {
        super();
        this.context = context;
        this.paperList = paperList;
        this.communication = communication;
    }

    /**
     * Finds each row's child views once at creation, so binds avoid repeated lookups.
     */
    public final class PaperViewHolder extends RecyclerView.ViewHolder {
        private TextView idView;
        private TextView nameView;
        private TextView dateView;
        private ImageView downloadButton;
        private ImageView openButton;
        private CardView cardView;

        public final TextView getIdView() {
            return this.idView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getDateView() {
            return this.dateView;
        }

        public final ImageView getDownloadButton() {
            return this.downloadButton;
        }

        public final ImageView getOpenButton() {
            return this.openButton;
        }

        public final CardView getCardView() {
            return this.cardView;
        }

        public PaperViewHolder(View itemView) {
            super(itemView);
            this.idView = itemView.findViewById(R.id.id);
            this.nameView = itemView.findViewById(R.id.name);
            this.dateView = itemView.findViewById(R.id.date);
            this.downloadButton = itemView.findViewById(R.id.download);
            this.openButton = itemView.findViewById(R.id.open);
            this.cardView = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Used to inflate rows and to locate the external files directory.
     */
    private Context context;
    private ArrayList<PaperList> paperList;
    private PaperSelectListener communication;
}

/*
 * Shows each audio attachment as a grid cell with a play button, a delete button, a wave progress
 * view and a time label. Two players split the work: mp loads each bound item's source only to
 * read its duration, and mp2 plays the chosen recording. Click handlers change the shared
 * selectPosition and isPlaying, then call notifyDataSetChanged. The selected cell's rebind then
 * starts or cancels a once-a-second progress runnable on the handler. Completion callbacks clear
 * isPlaying, and destoryPlay stops and releases both players and drops pending ticks.
 */
package notes.pro.android.notepad.models.adapters;

import app.speech.recognition.AudioPlayer;
import app.util3.ElapsedTimeFormatter;
import app.widget.AnalyticsLogger;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.view.record.RecordWaveLoadingView;

import qnet.note.app.R;

public class RecordGridAdapter extends BaseAdapter implements AudioPlayer.CompletionListener {
    /**
     * Holds the latest progress runnable so it can be removed from the handler; each initRunnable
     * call replaces it.
     */
    private Runnable updateRunnale;
    /**
     * Position of the cell whose recording was last opened in mp2; -1 means none and is set again
     * after any delete.
     */
    private int selectPosition = -1;
    /**
     * Playback state as the adapter tracks it; getView reads it for the selected cell to pick the
     * icon and to start or stop progress ticks.
     */
    private boolean isPlaying = false;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * adapter.
     */
    private Handler handler = new Handler();

    public static class AttachmentHolder {
        public ImageView closeImg;
        public ImageView playImg;
        public RecordWaveLoadingView waveLoadingView;
        public TextView playText;
    }

    private List<Attachment> attachmentsList;
    private LayoutInflater inflater;
    private RecordGridActionInterface recordGridActionInterface;
    /** The time's colour: the note's text colour, which the editor gives for the note's background. */
    public int timeColor;
    private AudioPlayer mp2, mp;

    public RecordGridAdapter(Activity activity, List<Attachment> attachmentsList, RecordGridActionInterface recordGridActionInterface) {
        this.recordGridActionInterface = recordGridActionInterface;
        // A null list becomes an empty list, so getCount returns 0 and the grid shows no cells.
        this.attachmentsList = attachmentsList == null? Collections.<Attachment>emptyList() : attachmentsList;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This adapter is registered as the completion listener on both players.
        mp2 = new AudioPlayer(activity, this);
        mp = new AudioPlayer(activity, this);
    }

    // Updates the wave progress and elapsed time once a second until playback reaches the end.
    private void initRunnable(RecordWaveLoadingView waveLoadingView, TextView textView, long total){
        updateRunnale = new Runnable() {
            @Override
            public void run() {
                if (mp2 != null){
                    long currentTime = mp2.getPosition();
                    Log.d("RecordAudio", "run currentTime: " + currentTime + "  " + total);

                    // Reaching the duration resets the wave to 0 and stops rescheduling; the time
                    // label keeps its last text.
                    if (currentTime >= total) {
                        waveLoadingView.setProgress(0);
                        isPlaying = false;
                    } else {
                        // Example: position 4500 of a 9000 total gives 100 * 4500 / 9000 = 50. A
                        // total of 0 with position 0 takes the branch above instead.
                        int progress = (int)((100L * currentTime * 1f) / total);
                        waveLoadingView.setProgress(progress);
                        textView.setText(ElapsedTimeFormatter.formatElapsed(currentTime));

                        Log.d("RecordAudio", "update View: " + progress + "  " + ElapsedTimeFormatter.formatElapsed(currentTime));

                        handler.postDelayed(this, 1000);
                    }
                }
            }
        };
        // The first tick runs at once; later ticks come from the reschedule above.
        handler.post(updateRunnale);
    }

    public void destoryPlay(){
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        if (mp2 != null) {
            mp2.stop();
            mp2.release();
            // Only mp2 is nulled, which makes the runnable and the pause/resume branch skip
            // playback afterwards.
            mp2 = null;
        }
        handler.removeCallbacks(updateRunnale);
    }

    @Override
    public int getCount() {
        return this.attachmentsList.size();
    }

    @Override
    public Attachment getItem(int position) {
        return this.attachmentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Attachment attachment = attachmentsList.get(position);
        final AttachmentHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.ft, parent, false);
            holder = new AttachmentHolder();
            holder.playImg = (ImageView) convertView.findViewById(R.id.xz);
            holder.closeImg = (ImageView) convertView.findViewById(R.id.xx);
            holder.waveLoadingView = (RecordWaveLoadingView) convertView.findViewById(R.id.xy);
            holder.playText = (TextView) convertView.findViewById(R.id.y0);
            convertView.setTag(holder);
        } else {
            holder = (AttachmentHolder) convertView.getTag();
        }
        // Set on every bind because recycled views may have been styled by another position.
        holder.playText.setTextColor(timeColor);

        // Tapping the time label deletes the item exactly as the close button does.
        holder.playText.setOnClickListener(view -> {
            recordGridActionInterface.closeImgClick(attachment);
            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete");
            selectPosition = -1;
            RecordGridAdapter.this.notifyDataSetChanged();
        });

        holder.closeImg.setOnClickListener(view -> {
            recordGridActionInterface.closeImgClick(attachment);
            AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_delete");
            selectPosition = -1;
            RecordGridAdapter.this.notifyDataSetChanged();
        });

        // Tapping a different cell opens its recording 200 ms later and marks it playing at once;
        // tapping the selected cell toggles pause and resume on mp2.
        holder.playImg.setOnClickListener(v -> {
            recordGridActionInterface.playImgClick(attachment.getUri());
            if (selectPosition != position) {
                holder.playImg.postDelayed(()-> RecordGridAdapter.this.openRecording(attachment.getUri()), 200);
                isPlaying = true;
            } else {
                if (mp2 != null && mp2.isPlaying()) {
                    mp2.pause();
                    holder.playImg.setImageResource(R.drawable.a8c);
                    isPlaying = false;
                } else if (mp2 != null) {
                    mp2.start();
                    holder.playImg.setImageResource(R.drawable.a8b);
                    isPlaying = true;
                }
            }
            if (isPlaying) {
                AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_play");
            } else {
                AnalyticsLogger.getOrCreate().logUserEvent("record_in_notes_pause");
            }
            notifyDataSetChanged();
            // Set after notifyDataSetChanged; the rebind runs in a later layout pass, so it still
            // sees this new position.
            selectPosition = position;
        });

        // Every bind loads the item into mp just to read its duration; if that throws, total stays
        // 0 and the label is left unchanged.
        long total = 0;
        if (mp != null) {
            try {
                mp.playSource(this.attachmentsList.get(position).getUri(), 0, null);
                total = mp.getDuration();
                final long time = total;
                holder.playText.post(() -> holder.playText.setText(ElapsedTimeFormatter.formatElapsed(time)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // For the selected cell while playing, progress restarts after 200 ms, matching the delay
        // before openRecording. The early return keeps the playing icon from being overwritten
        // below.
        if (selectPosition == position) {
            if (isPlaying){
                holder.playImg.setImageResource(R.drawable.a8b);
                long finalTotal = total;
                holder.playImg.postDelayed(() -> {
                    handler.removeCallbacks(updateRunnale);
                    RecordGridAdapter.this.initRunnable(holder.waveLoadingView, holder.playText, finalTotal);
                }, 200);

                return convertView;
            }else {
                // When paused, ticks are cancelled after 600 ms and the wave keeps its last
                // progress.
                holder.playImg.postDelayed(()->handler.removeCallbacks(updateRunnale), 600);
            }
        } else {
            // Cells other than the selected one always show an empty wave.
            holder.waveLoadingView.setProgress(0);
        }
        // Idle or paused icon, reached by every path except selected-and-playing.
        holder.playImg.setImageResource(R.drawable.a8c);

        return convertView;
    }

    public void openRecording(Uri uri) {
        if (mp2 != null) {
            // The current recording is stopped before the new source is loaded and started.
            mp2.stop();
            mp2.playSource(uri, 1, null);
            mp2.start();
        }
    }

    public interface RecordGridActionInterface {
        void closeImgClick(Attachment attachment);
        void playImgClick(Uri uri);
    }

    @Override
    public void responseToComplete() {
        isPlaying = false;
        notifyDataSetChanged();
    }

}

/*
 * A fragment whose whole view is a RecyclerView of the crash logs in BaseApplication's crash-log
 * folder. The file list is read and sorted once, when the view is made. Each row reads its own
 * file when bound and shows the file name, the log text and a copy button for that text.
 */
package com.ixrotro.base.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists the kept crash logs, newest first; each one's copy button puts its log on the clipboard.
 */
public class CrashLogFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_crash_log, container, false);
        File[] files = BaseApplication.getCrashLogDir(inflater.getContext()).listFiles();
        // listFiles returns null when the folder is missing or cannot be read, for example before
        // the first crash, and the list is then empty.
        File[] logs = files == null ? new File[0] : files;
        // The names are the crash times, so they sort as the times do.
        Arrays.sort(logs, Collections.reverseOrder());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made, and
                // each row's views are looked up by id on every bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_crash_log, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                File log = logs[position];
                String text;
                try {
                    // The file is read again on every bind. If the read fails, the row shows the
                    // exception text in place of the log.
                    text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    text = e.toString();
                }
                // An effectively final copy for the click lambda, since text is assigned in two
                // branches.
                String content = text;
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(log.getName());
                ((TextView) holder.itemView.findViewById(R.id.content)).setText(content);
                holder.itemView.findViewById(R.id.copy).setOnClickListener(v -> {
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip is labelled with the file name and holds exactly the text shown in
                    // the row.
                    clipboard.setPrimaryClip(ClipData.newPlainText(log.getName(), content));
                });
            }

            @Override
            public int getItemCount() {
                return logs.length;
            }
        });
        return list;
    }
}

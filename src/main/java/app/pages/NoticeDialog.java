/*
 * Dialog that pages through a list of RemoteConfig entries one at a time, showing each entry's url
 * as the title and its tags as images through ImageAdapter. index starts at -1 in onCreate, and
 * show immediately steps to page 0; the prev and next buttons step by one, and next on the last
 * page closes the dialog.
 */
package app.pages;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;
import app.localization.Localizer;
import app.model.RemoteConfig;
import app.resources2.LayoutIds;
import app.resources2.ResourceIdSetG;
import app.resources2.ViewIds;

import java.util.List;

public class NoticeDialog extends AlertDialog implements View.OnClickListener {

    public TextView titleView;
    public TextView prevButton;

    public TextView nextButton;

    public RecyclerView pageList;

    public  int index;
    public List<RemoteConfig> pages;



    public NoticeDialog(Context context, List<RemoteConfig> pages){
        super(context, ResourceIdSetG.secondResourceId);
        this.pages = pages;
    }


    public final void showPage(int increment){

         // A step that would leave the range 0..size-1 does nothing, so prev on the first page, or
         // any step on an empty list, leaves the dialog unchanged.
         if(index + increment < pages.size() && index + increment >= 0) {
             index += increment;
             prevButton.setText(Localizer.INSTANCE.getLocalizedString(60024));
             // The next button gets a different label on the last page, matching onClick, which
             // cancels there instead of stepping.
             nextButton.setText(Localizer.INSTANCE.getLocalizedString(index == (pages.size()-1) ? 60025 : 60026));

        // Errors while filling the page are logged by message only; by then the index and button
        // labels have already changed.
        try{
         RemoteConfig page = pages.get(index);
         titleView.setText(page.getUrl());
         ImageAdapter adapter = new ImageAdapter(getContext(),LayoutIds.image_item,page.getTags(),page.getId());
         pageList.setAdapter(adapter);

        }catch(Exception ex){
            Logger.INSTANCE.logMessage(ex.getMessage());
        }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ViewIds.prev_button){
            showPage(-1);
        }else if(view.getId() == ViewIds.next_button){
            if(index == pages.size()-1){
                cancel();
            }else{
                showPage(1);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.notice_dialog);
        setCancelable(true);
        TextView heading = findViewById(ViewIds.heading);
        heading.setText(Localizer.INSTANCE.getLocalizedString(60023));
        titleView = findViewById(ViewIds.title);
        prevButton = findViewById(ViewIds.prev_button);
        nextButton = findViewById(ViewIds.next_button);
        pageList = findViewById(ViewIds.page_list);
        pageList.setLayoutManager(new LinearLayoutManager(getContext()));
        index = -1;
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show creates the dialog and runs onCreate, which sets index to -1, so the
        // following showPage(1) lands on page 0.
        super.show();
        showPage(1);
    }

}

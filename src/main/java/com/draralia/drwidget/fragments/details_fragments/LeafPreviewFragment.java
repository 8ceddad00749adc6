/*
 * Shows a drug leaflet or decision document as a PDF. The arguments name the source through a
 * LEAFLET or GIF key, and getLeafPath turns that into a download URL. Only URLs ending in ".pdf"
 * are passed to GetFile, which downloads in the background and hands the file to
 * setDataAfterLoading. The PDFView then renders the file, or a message replaces the progress
 * spinner. The menu hides the navigation buttons that have no role here.
 */
package com.draralia.drwidget.fragments.details_fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.fragments.BaseFragment;
import com.draralia.drwidget.R;
import com.draralia.drwidget.utils.GetFile;

import java.io.File;

public class LeafPreviewFragment extends BaseFragment {
    /**
     * These views are bound in onCreateView before refreshWebView runs, so the download callback
     * can use them.
     */
    private PDFView pdfView;
    private TextView noLeafletText;
    private File file;
    private ProgressBar progressBarLoader;

    public static LeafPreviewFragment newInstance(Bundle bundle) {
        LeafPreviewFragment fragment = new LeafPreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The options menu and back arrow are enabled on every device type.
        setHasOptionsMenu(true);
        NavigateActivity activity = (NavigateActivity) getActivity();
        if (activity != null) {
            activity.showNavigationAsArrow(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The no-drug and calendar items are always hidden; the reset and search items are hidden
        // only on tablets.
        inflater.inflate(R.menu.detailed_search, menu);
        MenuItem menuItem = menu.findItem(R.id.noDrugButt);
        if (menuItem != null)
            menuItem.setVisible(false);
        MenuItem menuItemS = menu.findItem(R.id.calendarButt);
        if (menuItemS != null) {
            menuItemS.setVisible(false);
        }
        if (Utils.isTablet(getActivity())) {
            MenuItem menuItemR = menu.findItem(R.id.resetSearchButt);
            if (menuItemR != null) {
                menuItemR.setVisible(false);
            }
            MenuItem menuItemSearch = menu.findItem(R.id.svSearch);
            if (menuItemSearch != null) {
                menuItemSearch.setVisible(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View finalView = inflater.inflate(R.layout.leaf_preview, container, false);

        pdfView = (PDFView) finalView.findViewById(R.id.pdfView);
        noLeafletText = (TextView) finalView.findViewById(R.id.noLeafletText);
        progressBarLoader = (ProgressBar) finalView.findViewById(R.id.progressBarLoader);

        // Called during inflation, so a fresh download starts every time the view is recreated.
        refreshWebView();
        return finalView;
    }

    private void refreshWebView() {
        // With neither key present nothing changes, and the layout keeps its initial visibility
        // states.
        if (getArguments() != null && (getArguments().containsKey("LEAFLET") || getArguments().containsKey("GIF"))) {
            String url = getLeafPath();
            // Only URLs ending in ".pdf" are fetched and shown. Any other URL gets the message.
            if (url.endsWith(".pdf")) {
                // The DRUG argument is passed to GetFile. The download runs on a worker thread and
                // its file is shown back on the main thread; a null result is handled by the
                // message branch below.
                new GetFile(getActivity(), getArguments().getString("DRUG")) {
                    @Override
                    public void setDataAfterLoading(File result) {
                        super.setDataAfterLoading(result);
                        // The result can arrive after the fragment is detached, when getString and
                        // getArguments are no longer usable.
                        if (!isAdded()) {
                            return;
                        }
                        file = result;
                        if (file != null && pdfView != null) {
                            noLeafletText.setVisibility(View.GONE);
                            pdfView.setVisibility(View.VISIBLE);
                            pdfView.fromFile(file)
                                    .enableSwipe(true) // allows to block changing pages using swipe
                                    .swipeHorizontal(false)
                                    .enableDoubletap(true)
                                    .defaultPage(0)
                                    .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                                    .password(null)
                                    .onLoad(nbPages -> {
                                        pdfView.refreshDrawableState();
                                        progressBarLoader.setVisibility(View.GONE);
                                    })
                                    .load();
                        } else {
                            // A GIF request swaps in the noDecision text; a LEAFLET request keeps
                            // the layout's default message.
                            if (getArguments().containsKey("GIF"))
                                noLeafletText.setText(getString(R.string.noDecision));
                            noLeafletText.setVisibility(View.VISIBLE);
                            progressBarLoader.setVisibility(View.GONE);
                        }
                    }
                }.startAsync(url);
            } else {
                // Nothing that is not a PDF can be shown, so the message takes the spinner's place.
                pdfView.setVisibility(View.GONE);
                if (getArguments().containsKey("GIF"))
                    noLeafletText.setText(getString(R.string.noDecision));
                noLeafletText.setVisibility(View.VISIBLE);
                progressBarLoader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * LEAFLET takes precedence over GIF. If neither key is present, the result is an empty string,
     * which does not end in ".pdf".
     */
    private String getLeafPath() {
        String url = "";
        if (getArguments() != null && getArguments().containsKey("LEAFLET")) {
            // The regex "\\\\" matches one backslash, so Windows-style separators become forward
            // slashes.
            url = String.format("http://api.provider.example/%s", getArguments().getString("LEAFLET")).replaceAll("\\\\", "/");
            Log.d("LEAF_URL", url);
        } else if (getArguments() != null && getArguments().containsKey("GIF")) {
            // Each run of whitespace becomes a single "%20". For example, "a\b  c.pdf" becomes
            // ".../imgs/a/b%20c.pdf".
            url = String.format("http://media.provider.example/imgs/%s", getArguments().getString("GIF")).replaceAll("\\\\", "/").replaceAll("\\s+", "%20");
            Log.d("LEAF_URL", url);
        }
        return url;
    }
}

/*
 * Module contract for a flow screen: it gives a subtitle, takes a catalog list response, and
 * starts or explains a request by id, action and URI, through a fragment launcher or an activity.
 */
package app.flow;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import app.model.Catalog;
import app.module.Module;
import app.repo.result.RequestResponse;

import java.util.List;

public interface FlowView extends Module {

  String getSubtitle();

  void loadItems(RequestResponse<List<Catalog>> response);

  void launchRequest(Fragment fragment, int requestId, ActivityResultLauncher<Intent> launcher, String action, String uri);

  void showRationale(Activity activity, int requestId, int textArray, String action, String uri);

}

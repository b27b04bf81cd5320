/*
 * Binds one issue card to five labels (title, id, status, reported date and description), a
 * horizontal scroll view, an attachments LinearLayout and a chat icon. bind resolves the eight
 * children in that order and only then builds the holder, so every public field is non-null. The
 * class does not implement ViewBinding, so getRoot is called directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for one existing support issue card.
 */
public final class ItemExistingIssueBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIssueTitle;

  @NonNull
  public final TextView tvUniqueId;

  @NonNull
  public final TextView tvIssueStatus;

  @NonNull
  public final TextView tvReportedDate;

  @NonNull
  public final TextView tvIssueDesc;

  /**
   * The scroll view and llAttachments are separate fields with separate ids. The binding does not
   * check that one contains the other.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * Only the container is bound, and the binding creates no child views in it. Its children are
   * whatever the layout or the callers put there.
   */
  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final ImageView ivChat;

  private ItemExistingIssueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIssueTitle, @NonNull TextView tvUniqueId, @NonNull TextView tvIssueStatus, @NonNull TextView tvReportedDate, @NonNull TextView tvIssueDesc, @NonNull HorizontalScrollView horizontalScrollView, @NonNull LinearLayout llAttachments, @NonNull ImageView ivChat) {
    this.rootView = rootView;
    this.tvIssueTitle = tvIssueTitle;
    this.tvUniqueId = tvUniqueId;
    this.tvIssueStatus = tvIssueStatus;
    this.tvReportedDate = tvReportedDate;
    this.tvIssueDesc = tvIssueDesc;
    this.horizontalScrollView = horizontalScrollView;
    this.llAttachments = llAttachments;
    this.ivChat = ivChat;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExistingIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExistingIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_existing_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in field order. For example, a layout with both tv_issue_desc and iv_chat
   * absent reports tv_issue_desc, since the block exits at the fifth lookup.
   */
  @NonNull
  public static ItemExistingIssueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_issue_title;
      TextView tvIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueTitle == null) {
        break missingId;
      }

      id = R.id.tv_unique_id;
      TextView tvUniqueId = ViewBindings.findChildViewById(rootView, id);
      if (tvUniqueId == null) {
        break missingId;
      }

      id = R.id.tv_issue_status;
      TextView tvIssueStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueStatus == null) {
        break missingId;
      }

      id = R.id.tv_reported_date;
      TextView tvReportedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReportedDate == null) {
        break missingId;
      }

      id = R.id.tv_issue_desc;
      TextView tvIssueDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDesc == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.ll_attachments;
      // Declared as LinearLayout, so a differently typed view under ll_attachments throws
      // ClassCastException here. An absent view instead leads to the NullPointerException below.
      LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      return new ItemExistingIssueBinding((LinearLayout) rootView, tvIssueTitle, tvUniqueId, tvIssueStatus, tvReportedDate, tvIssueDesc, horizontalScrollView, llAttachments, ivChat);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

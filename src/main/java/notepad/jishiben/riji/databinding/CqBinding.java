/*
 * Holds typed references to the views of layout R.layout.cq, whose root is a CardView. inflate
 * builds the tree and passes it to bind, which runs forty-one id lookups in a fixed order, stops
 * at the first missing one and throws an exception naming it. When every lookup succeeds, bind
 * builds the holder. The root is stored twice: as the private rootView behind getRoot and as the
 * public rootCard, which bind takes from the root itself without a lookup. All fields are final
 * and set once by the private constructor.
 */
package notepad.jishiben.riji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import notepad.jishiben.riji.R;

public final class CqBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frameTop;

  /**
   * This field, viewA and viewB are plain View fields, so bind casts nothing for them and any view
   * type under their ids is accepted.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final ImageView iconTop;

  @NonNull
  public final FrameLayout frameA;

  @NonNull
  public final View viewA;

  @NonNull
  public final FrameLayout frameB;

  @NonNull
  public final View viewB;

  @NonNull
  public final ConstraintLayout noteInfoLayout;

  @NonNull
  public final ImageView noteInfoIcon;

  /**
   * Not found by id: bind casts the passed root, so this is never a separate child and can never
   * be reported missing.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final TextView noteInfoTitle;

  @NonNull
  public final ConstraintLayout contentLayoutA;

  @NonNull
  public final TextView textA;

  @NonNull
  public final ConstraintLayout layoutB;

  @NonNull
  public final ConstraintLayout layoutC;

  @NonNull
  public final ConstraintLayout layoutD;

  @NonNull
  public final ConstraintLayout layoutE;

  @NonNull
  public final ConstraintLayout layoutF;

  @NonNull
  public final ConstraintLayout layoutG;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ConstraintLayout layoutH;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final ImageView imageC;

  @NonNull
  public final ImageView imageD;

  @NonNull
  public final ImageView imageE;

  @NonNull
  public final ImageView imageF;

  @NonNull
  public final ImageView imageG;

  @NonNull
  public final TextView textB;

  @NonNull
  public final ImageView imageH;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  @NonNull
  public final TextView textF;

  @NonNull
  public final TextView textG;

  @NonNull
  public final ImageView imageI;

  @NonNull
  public final ConstraintLayout layoutI;

  @NonNull
  public final ConstraintLayout layoutJ;

  @NonNull
  public final ImageView imageJ;

  @NonNull
  public final TextView textH;

  @NonNull
  public final TextView textI;

  @NonNull
  public final ImageView imageK;

  @NonNull
  public final TextView textJ;

  /**
   * Only bind calls this. Many parameters share a type, so a change in argument order still
   * compiles while wiring a different view into a field; the call at the end of bind must list the
   * views in this exact order.
   */
  private CqBinding(@NonNull CardView rootView, @NonNull FrameLayout frameTop,
      @NonNull View dividerTop, @NonNull ImageView iconTop, @NonNull FrameLayout frameA,
      @NonNull View viewA, @NonNull FrameLayout frameB, @NonNull View viewB,
      @NonNull ConstraintLayout noteInfoLayout, @NonNull ImageView noteInfoIcon,
      @NonNull CardView rootCard, @NonNull TextView noteInfoTitle,
      @NonNull ConstraintLayout contentLayoutA, @NonNull TextView textA,
      @NonNull ConstraintLayout layoutB, @NonNull ConstraintLayout layoutC,
      @NonNull ConstraintLayout layoutD, @NonNull ConstraintLayout layoutE,
      @NonNull ConstraintLayout layoutF, @NonNull ConstraintLayout layoutG,
      @NonNull ImageView imageA, @NonNull ConstraintLayout layoutH, @NonNull ImageView imageB,
      @NonNull ImageView imageC, @NonNull ImageView imageD, @NonNull ImageView imageE,
      @NonNull ImageView imageF, @NonNull ImageView imageG, @NonNull TextView textB,
      @NonNull ImageView imageH, @NonNull TextView textC, @NonNull TextView textD,
      @NonNull TextView textE, @NonNull TextView textF, @NonNull TextView textG,
      @NonNull ImageView imageI, @NonNull ConstraintLayout layoutI,
      @NonNull ConstraintLayout layoutJ, @NonNull ImageView imageJ, @NonNull TextView textH,
      @NonNull TextView textI, @NonNull ImageView imageK, @NonNull TextView textJ) {
    this.rootView = rootView;
    this.frameTop = frameTop;
    this.dividerTop = dividerTop;
    this.iconTop = iconTop;
    this.frameA = frameA;
    this.viewA = viewA;
    this.frameB = frameB;
    this.viewB = viewB;
    this.noteInfoLayout = noteInfoLayout;
    this.noteInfoIcon = noteInfoIcon;
    this.rootCard = rootCard;
    this.noteInfoTitle = noteInfoTitle;
    this.contentLayoutA = contentLayoutA;
    this.textA = textA;
    this.layoutB = layoutB;
    this.layoutC = layoutC;
    this.layoutD = layoutD;
    this.layoutE = layoutE;
    this.layoutF = layoutF;
    this.layoutG = layoutG;
    this.imageA = imageA;
    this.layoutH = layoutH;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.imageE = imageE;
    this.imageF = imageF;
    this.imageG = imageG;
    this.textB = textB;
    this.imageH = imageH;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
    this.textG = textG;
    this.imageI = imageI;
    this.layoutI = layoutI;
    this.layoutJ = layoutJ;
    this.imageJ = imageJ;
    this.textH = textH;
    this.textI = textI;
    this.imageK = imageK;
    this.textJ = textJ;
  }

  /**
   * Covariant return type, so callers get the CardView root without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CqBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater derives no layout params for the root from a container, and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent but with false returns the layout's own root rather than parent,
    // while still giving it layout params suited to parent.
    View root = inflater.inflate(R.layout.cq, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CqBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so at any break it holds the id whose view was null.
    int id;
    // Each null lookup breaks to the throw below. For example, if frameTop, dividerTop and iconTop
    // are found but R.id.a89 is absent, the fourth lookup breaks with id equal to R.id.a89, the
    // exception names that resource, and no later id is checked.
    missingId: {
      id = R.id.a0z;
      // Casts throw ClassCastException when the view under an id has a different type; only null
      // goes through the break.
      FrameLayout frameTop = (FrameLayout) rootView.findViewById(id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.a13;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.a16;
      ImageView iconTop = (ImageView) rootView.findViewById(id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.a89;
      FrameLayout frameA = (FrameLayout) rootView.findViewById(id);
      if (frameA == null) {
        break missingId;
      }

      id = R.id.a8a;
      View viewA = rootView.findViewById(id);
      if (viewA == null) {
        break missingId;
      }

      id = R.id.aat;
      FrameLayout frameB = (FrameLayout) rootView.findViewById(id);
      if (frameB == null) {
        break missingId;
      }

      id = R.id.aau;
      View viewB = rootView.findViewById(id);
      if (viewB == null) {
        break missingId;
      }

      id = R.id.cl_note_info;
      ConstraintLayout noteInfoLayout = (ConstraintLayout) rootView.findViewById(id);
      if (noteInfoLayout == null) {
        break missingId;
      }

      id = R.id.iv_note_info_icon;
      ImageView noteInfoIcon = (ImageView) rootView.findViewById(id);
      if (noteInfoIcon == null) {
        break missingId;
      }

      // This cast sits mid-sequence and leaves id untouched. If the root is not a CardView,
      // ClassCastException is thrown here, before the lookups that follow, so a wrong root type is
      // reported ahead of any later missing child.
      CardView rootCard = (CardView) rootView;

      // Lookups resume on the same root after the cast.
      id = R.id.tv_note_info_title;
      TextView noteInfoTitle = (TextView) rootView.findViewById(id);
      if (noteInfoTitle == null) {
        break missingId;
      }

      id = R.id.wi;
      ConstraintLayout contentLayoutA = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayoutA == null) {
        break missingId;
      }

      id = R.id.x_;
      TextView textA = (TextView) rootView.findViewById(id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.x2;
      ConstraintLayout layoutB = (ConstraintLayout) rootView.findViewById(id);
      if (layoutB == null) {
        break missingId;
      }

      id = R.id.x3;
      ConstraintLayout layoutC = (ConstraintLayout) rootView.findViewById(id);
      if (layoutC == null) {
        break missingId;
      }

      id = R.id.x4;
      ConstraintLayout layoutD = (ConstraintLayout) rootView.findViewById(id);
      if (layoutD == null) {
        break missingId;
      }

      id = R.id.x5;
      ConstraintLayout layoutE = (ConstraintLayout) rootView.findViewById(id);
      if (layoutE == null) {
        break missingId;
      }

      id = R.id.x6;
      ConstraintLayout layoutF = (ConstraintLayout) rootView.findViewById(id);
      if (layoutF == null) {
        break missingId;
      }

      id = R.id.x7;
      ConstraintLayout layoutG = (ConstraintLayout) rootView.findViewById(id);
      if (layoutG == null) {
        break missingId;
      }

      id = R.id.x9;
      ImageView imageA = (ImageView) rootView.findViewById(id);
      if (imageA == null) {
        break missingId;
      }

      id = R.id.xa;
      ConstraintLayout layoutH = (ConstraintLayout) rootView.findViewById(id);
      if (layoutH == null) {
        break missingId;
      }

      id = R.id.xi;
      ImageView imageB = (ImageView) rootView.findViewById(id);
      if (imageB == null) {
        break missingId;
      }

      id = R.id.xj;
      ImageView imageC = (ImageView) rootView.findViewById(id);
      if (imageC == null) {
        break missingId;
      }

      id = R.id.xk;
      ImageView imageD = (ImageView) rootView.findViewById(id);
      if (imageD == null) {
        break missingId;
      }

      id = R.id.xl;
      ImageView imageE = (ImageView) rootView.findViewById(id);
      if (imageE == null) {
        break missingId;
      }

      id = R.id.xm;
      ImageView imageF = (ImageView) rootView.findViewById(id);
      if (imageF == null) {
        break missingId;
      }

      id = R.id.xn;
      ImageView imageG = (ImageView) rootView.findViewById(id);
      if (imageG == null) {
        break missingId;
      }

      id = R.id.xo;
      TextView textB = (TextView) rootView.findViewById(id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.xp;
      ImageView imageH = (ImageView) rootView.findViewById(id);
      if (imageH == null) {
        break missingId;
      }

      id = R.id.xr;
      TextView textC = (TextView) rootView.findViewById(id);
      if (textC == null) {
        break missingId;
      }

      id = R.id.xs;
      TextView textD = (TextView) rootView.findViewById(id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.xt;
      TextView textE = (TextView) rootView.findViewById(id);
      if (textE == null) {
        break missingId;
      }

      id = R.id.xu;
      TextView textF = (TextView) rootView.findViewById(id);
      if (textF == null) {
        break missingId;
      }

      id = R.id.xv;
      TextView textG = (TextView) rootView.findViewById(id);
      if (textG == null) {
        break missingId;
      }

      id = R.id.xw;
      ImageView imageI = (ImageView) rootView.findViewById(id);
      if (imageI == null) {
        break missingId;
      }

      id = R.id.y_;
      ConstraintLayout layoutI = (ConstraintLayout) rootView.findViewById(id);
      if (layoutI == null) {
        break missingId;
      }

      id = R.id.y1;
      ConstraintLayout layoutJ = (ConstraintLayout) rootView.findViewById(id);
      if (layoutJ == null) {
        break missingId;
      }

      id = R.id.y2;
      ImageView imageJ = (ImageView) rootView.findViewById(id);
      if (imageJ == null) {
        break missingId;
      }

      id = R.id.y3;
      TextView textH = (TextView) rootView.findViewById(id);
      if (textH == null) {
        break missingId;
      }

      id = R.id.y4;
      TextView textI = (TextView) rootView.findViewById(id);
      if (textI == null) {
        break missingId;
      }

      id = R.id.y9;
      ImageView imageK = (ImageView) rootView.findViewById(id);
      if (imageK == null) {
        break missingId;
      }

      // This is the final lookup; passing its check means all forty-one views were found.
      id = R.id.ya;
      TextView textJ = (TextView) rootView.findViewById(id);
      if (textJ == null) {
        break missingId;
      }

      // The root cast already succeeded when rootCard was set, so it cannot fail at this point.
      return new CqBinding((CardView) rootView, frameTop, dividerTop, iconTop, frameA, viewA,
          frameB, viewB, noteInfoLayout, noteInfoIcon, rootCard, noteInfoTitle, contentLayoutA,
          textA, layoutB, layoutC, layoutD, layoutE, layoutF, layoutG, imageA, layoutH, imageB,
          imageC, imageD, imageE, imageF, imageG, textB, imageH, textC, textD, textE, textF, textG,
          imageI, layoutI, layoutJ, imageJ, textH, textI, imageK, textJ);
    }
    // Reached only via a break; getResourceName turns the stored numeric id into its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that want to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

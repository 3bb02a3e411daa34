package eds.mesh.media.modeler3d;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Both dialog builders here share the single slot elephant.dialog, so at most one of these dialogs
 * is open at a time.
 */
final class GLRenderer implements GLSurfaceView.Renderer
{

   private final Elephant elephant;

   /**
    * Shows only if no rating has been requested yet, the app has been used at least once, and no
    * other dialog is open. SetHasRequestedRating(true) runs once the dialog is built, so choosing
    * Not now or dismissing it still counts as having asked.
    */
   protected final void AskForRatingMenu()
   {
      if( !elephant.has_requested_rating && elephant.number_of_app_uses >= 1 )
      {

         // Returning here skips SetHasRequestedRating, so a later call can still show the prompt.
         if( elephant.dialog != null )
         {
            return;
         }

         // Cleared again by the dismiss listener, which also restores continuous rendering.
         elephant.paused = true;

         final LinearLayout content = new LinearLayout(elephant.context);
         LinearLayout title_and_content = new LinearLayout(elephant.context);
         ScrollView scrollView = new ScrollView(elephant.context);

         final TextView title = new TextView(elephant.context);
         TextView ask_for_rating = new TextView(elephant.context);

         ImageView stars = new ImageView(elephant.context);

         final Button rate = new Button(elephant.context);
         final Button not_now = new Button(elephant.context);

         GradientDrawable b = new GradientDrawable();

         content.setOrientation(LinearLayout.VERTICAL);
         content.setGravity(Gravity.CENTER);
         // Packed ARGB: -5592406 is 0xFFAAAAAA, an opaque grey.
         content.setBackgroundColor(-5592406);
         content.setPadding(8, 8, 8, 8);

         title_and_content.setOrientation(LinearLayout.VERTICAL);
         title_and_content.setGravity(Gravity.CENTER);

         // b gets its colour and corners further down; the view keeps the same drawable object, so
         // those later calls still apply.
         title_and_content.setBackground(b);

         title.setTextColor(Color.BLACK);
         title.setTextSize(elephant.scalable_text_size);
         title.setGravity(Gravity.CENTER);

         CharSequence message = elephant.main_activity.getResources().getText(R.string.ask_for_rating_message_0);

         title.setText(message);

         ask_for_rating.setTextColor(Color.BLACK);
         ask_for_rating.setTextSize(elephant.scalable_text_size);
         ask_for_rating.setGravity(Gravity.CENTER);
         message = elephant.main_activity.getResources().getText(R.string.ask_for_rating_message_1);

         ask_for_rating.setText(message);

         stars.setLayoutParams(elephant.layout_five_star);
         stars.setImageResource(R.drawable.five_star_rating);

         rate.setPadding(8, 8, 8, 8);
         rate.setText(R.string.ask_for_rating_message_2);

         not_now.setPadding(8, 8, 8, 8);
         not_now.setText(R.string.ask_for_rating_message_3);

         // -7829368 is 0xFF888888, an opaque grey, used for both the fill and the 2-pixel stroke.
         b.setColor(-7829368);
         b.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
         b.setStroke(2,-7829368);

         scrollView.addView(content);
         content.addView(title_and_content);

         title_and_content.addView(title);

         title_and_content.addView(stars);

         title_and_content.addView(ask_for_rating);

         title_and_content.addView(rate);
         title_and_content.addView(not_now);

         DialogCreator.AnimateViewExpansion(elephant, content);

         elephant.dialog = DialogCreator.SemiTransparent(elephant, elephant.dialog_width, elephant.dialog_height, new DialogInterface.OnDismissListener()
         {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
               elephant.dialog = null;
               elephant.paused = false;
               elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
         }, scrollView);

         // The listeners need an effectively final local, and the dismiss listener sets
         // elephant.dialog back to null, so the buttons dismiss through this copy.
         final Dialog final_dialog = elephant.dialog;

         rate.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if( final_dialog != null )
               {
                  final_dialog.dismiss();
               }

               // Open the store page, falling back to the web page when no market app is installed
               final String app_package_name = elephant.context.getApplicationContext().getPackageName();
               try
               {
                  elephant.main_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
               }
               catch( ActivityNotFoundException anfe )
               {
                  elephant.main_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_package_name)));
               }


            }
         });

         not_now.setOnClickListener(new View.OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               if( final_dialog != null )
               {
                  final_dialog.dismiss();
               }
            }
         });
         SetHasRequestedRating(true);
      }
   }
   
   /**
    * Has no button of its own; closing it runs the dismiss listener, which unpauses and restores
    * continuous rendering.
    */
   protected final void PrivacyPolicyMenu()
   {

      if( elephant.dialog != null )
      {

         return;
      }

      elephant.paused = true;

      ScrollView scrollView = new ScrollView(elephant.context);

      final LinearLayout content = new LinearLayout(elephant.context);
      View divider = new View(elephant.context);
      LinearLayout spacer_dialog = new LinearLayout(elephant.context);

      LinearLayout title_and_privacy = new LinearLayout(elephant.context);

      TextView title = new TextView(elephant.context);
      TextView privacy_policy = new TextView(elephant.context);

      final GradientDrawable b = new GradientDrawable();

      content.setOrientation(LinearLayout.VERTICAL);
      content.setGravity(Gravity.CENTER);

      spacer_dialog.setOrientation(LinearLayout.HORIZONTAL);
      spacer_dialog.setLayoutParams(elephant.dialog_spacer);

      title_and_privacy.setOrientation(LinearLayout.VERTICAL);
      title_and_privacy.setGravity(Gravity.CENTER);

      title_and_privacy.setBackground(b);

      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
      // 0x22000000 is black at low alpha, a faint rule.
      divider.setBackgroundColor(0x22000000);

      // 0xAA000000 is partly transparent black text.
      title.setTextColor(0xAA000000);


      title.setText(R.string.privacy_policy_0);
      title.setTextSize(elephant.scalable_text_size);
      title.setGravity(Gravity.CENTER);

      privacy_policy.setTextColor(0xAA000000);


      privacy_policy.setText(R.string.privacy_policy);
      privacy_policy.setTextSize(elephant.scalable_text_size);

      privacy_policy.setGravity(Gravity.CENTER);

      b.setColor(-7829368);
      b.setCornerRadius(elephant.dialog_expander_drawable_corner_radius);
      b.setStroke(2,-7829368);

      scrollView.addView(content);
      content.addView(title_and_privacy);
      content.addView(spacer_dialog);

      title_and_privacy.addView(title);

      title_and_privacy.addView(divider);

      title_and_privacy.addView(privacy_policy);

      DialogCreator.AnimateViewExpansion(elephant, content);

      elephant.dialog = DialogCreator.SemiTransparent(elephant, elephant.dialog_width, elephant.dialog_height, new DialogInterface.OnDismissListener()
      {
         @Override
         public void onDismiss(DialogInterface dialog)
         {
            elephant.dialog = null;
            elephant.paused = false;
            elephant.glsurfaceview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
         }
      }, scrollView);
   }
}

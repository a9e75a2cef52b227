/*
 * Keeps the main activity's bottom tab bar in step with the pager by selecting the matching menu
 * item whenever a page is selected.
 */
package app.main;

import androidx.viewpager2.widget.ViewPager2;

import com.dalnora.lib_main.MainActivity;
import com.dalnora.lib_main.R;

public final class MainPageChangeListener extends ViewPager2.OnPageChangeCallback {
   public final MainActivity activity;

   public MainPageChangeListener(MainActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onPageSelected(int position) {
      super.onPageSelected(position);
      MainActivity mainActivity = this.activity;
      // Only pages 0 and 1 are mapped; any other position leaves the tab selection unchanged.
      switch(position) {
         case 0:
            mainActivity.getMBinding().mainTab.setSelectedItemId(R.id.menu_home);
            break;
         case 1:
            mainActivity.getMBinding().mainTab.setSelectedItemId(R.id.menu_vip);
      }

   }
}

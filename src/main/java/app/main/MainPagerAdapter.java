/*
 * Two-page adapter for the main pager that builds a new fragment each time one is requested.
 */
package app.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.home.HomeFragment;
import dalrara.ProfileFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {
   public MainPagerAdapter(FragmentActivity activity) {
      super(activity);
   }

   @Override
   public Fragment createFragment(int position) {
      // Any position other than 1, including 0 and out-of-range values, yields a new HomeFragment.
      return 1 == position ? new ProfileFragment() : new HomeFragment();
   }

   @Override
   public int getItemCount() {
      return 2;
   }
}

/*
 * Empty support-library Fragment subclass that has no layout or behavior of its own.
 */
package tpl.com.pbjh.fragment;

import android.support.v4.app.Fragment;

public class AccountPageFragment extends Fragment {

}

// Stand-in for the Kuaishou ad SDK's splash fragment (ads are not rebuilt: never created).
package com.kwad.sdk.splashscreen;

import androidx.fragment.app.Fragment;

public class KsSplashScreenFragment extends Fragment {
}

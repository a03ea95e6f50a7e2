// Stand-in for the maker's activity base class: a plain AppCompatActivity.
package cm.lib.tool;

import androidx.appcompat.app.AppCompatActivity;

public class SessionActivity extends AppCompatActivity {
}

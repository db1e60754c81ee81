// Stand-in for the Meiqia customer-service conversation screen (needs the Meiqia service): the client's
// name as title (android.R.id.title), the messages the user sends (android.R.id.list), a field
// (android.R.id.edit) and 发送 (android.R.id.button1).
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    public static final String CUSTOMIZED_ID = "customizedId";
    public static final String CLIENT_NAME = "clientName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(CLIENT_NAME);
        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setTextSize(18);
        title.setText(TextUtils.isEmpty(name) ? "客服" : name);

        ListView messages = new ListView(this);
        messages.setId(android.R.id.list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        messages.setAdapter(adapter);

        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        Button send = new Button(this);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // Unlike the Meiqia SDK's screen, which sends each message to the Meiqia
                    // service and shows the agents' replies, this stub adds the text only to its
                    // own local list, and the customizedId extra is never read.
                    adapter.add(text);
                    input.setText("");
                }
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(bar);
        setContentView(layout);
    }
}

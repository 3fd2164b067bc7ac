// Stand-in for Google sign-in: the account screen. The user types an e-mail address and a name;
// OK makes that the signed-in account and returns RESULT_OK. Leaving otherwise returns
// RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SignInActivity extends Activity {

    public static final int EMAIL_ID = 1;
    public static final int NAME_ID = 2;
    public static final int OK_ID = 3;
    static final String EXTRA_SERVER_CLIENT_ID = "server_client_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText email = field(EMAIL_ID, "E-mail address",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final EditText name = field(NAME_ID, "Name", InputType.TYPE_CLASS_TEXT);
        Button ok = new Button(this);
        ok.setId(OK_ID);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            String person = name.getText().toString().trim();
            if (!address.matches("[^@\\s]+@[^@\\s]+")) {
                email.setError("Type an e-mail address");
            } else if (person.isEmpty()) {
                name.setError("Type a name");
            } else {
                GoogleSignIn.signIn(this, address, person, getIntent().getStringExtra(EXTRA_SERVER_CLIENT_ID));
                // No data Intent is returned; the real sign-in puts the account in the result,
                // while here it is only saved to preferences.
                setResult(RESULT_OK);
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(email);
        layout.addView(name);
        layout.addView(ok);
        setContentView(layout);
    }

    private EditText field(int id, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        return field;
    }
}

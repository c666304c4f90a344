package com.velvevex.urdu.text.photos.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvevex.urdu.text.photos.R;
import com.velvevex.urdu.text.photos.Utils;
import com.velvevex.urdu.text.photos.googleSignIn.GooglePlusSignIn;
import com.velvevex.urdu.text.photos.rest.CallbackWithRetry;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The superclass of the app's social screens.
 */
public class BaseActivityVelvevex extends AppCompatActivity {

    /**
     * Sends call and adds the array under key of its answer to rows, then shows empty when there
     * are none. An answer without the array is an error; an expired token sends the person back
     * to sign-in, as the other screens do.
     */
    protected <T> void loadList(Call<String> call, final String key, final Class<T[]> type, final List<? super T> rows,
                                final RecyclerView.Adapter<?> adapter, final ProgressBar progress, final TextView empty) {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.internetNotAvailableDialouge(this);
            return;
        }
        call.enqueue(new CallbackWithRetry<String>(call) {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                progress.setVisibility(View.GONE);
                if (response.body() == null) {
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(response.body());
                    JSONArray array = answer.optJSONArray(key);
                    if (array == null) {
                        if (getString(R.string.jwt_expired).equals(answer.optString("message"))) {
                            Toast.makeText(BaseActivityVelvevex.this, "Token expired login again please.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(BaseActivityVelvevex.this, GooglePlusSignIn.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        return;
                    }
                    rows.addAll(Arrays.asList(new Gson().fromJson(array.toString(), type)));
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinallyFail() {
                progress.setVisibility(View.GONE);
                Toast.makeText(BaseActivityVelvevex.this, "Please check your Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

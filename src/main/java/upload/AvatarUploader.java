/*
 * Sends one image upload with the user id as a parameter and reports the outcome to the
 * MineFragment that asked for it. The static upload method builds the request, whose listener is
 * fixed at construction, reads the whole file into the request and queues it with the shared
 * RequestManager. The answer then comes back through the listener's onHttpResponse or onHttpError.
 */
package upload;

import com.veldania.souyue.fragment.MineFragment;
import com.veldania.souyue.net.HttpResponse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import http.HttpListener;
import http.HttpRequest;
import http.RequestManager;

/**
 * Uploads a picture of the user; the fragment gets the address the server keeps it at through
 * uploadSuccess, or the failed request through onHttpError.
 */
public final class AvatarUploader extends HttpRequest {

    private AvatarUploader(final MineFragment fragment) {
        super(0, new HttpListener() {
            @Override
            public void onHttpStart(HttpRequest request) {
            }

            @Override
            public void onHttpResponse(HttpRequest request) {
                // Expects the response to be an HttpResponse whose JSON body has a string field
                // "url"; that string is what the fragment receives.
                fragment.uploadSuccess(((HttpResponse) request.getResponse())
                        .getBody().get("url").getAsString());
            }

            @Override
            public void onHttpError(HttpRequest request) {
                fragment.onHttpError(request);
            }
        });
        setPath("upload/image");
    }

    public static void upload(MineFragment fragment, long userId, File file) {
        AvatarUploader request = new AvatarUploader(fragment);
        request.addParams("userId", String.valueOf(userId));
        try {
            // The whole file is read into memory at once.
            request.setUpload(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            // An unreadable file does not stop the request; it is still sent, with an empty
            // upload.
            request.setUpload(new byte[0]);
        }
        RequestManager.getInstance().addRequest(request);
    }
}

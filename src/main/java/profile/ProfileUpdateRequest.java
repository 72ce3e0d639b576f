/*
 * Builds a POST to user/update. The caller constructs the request and then calls configure, which
 * turns the new values into token, image, name, bg_img and signature parameters.
 */
package profile;

import http.HttpListener;
import http.HttpRequest;

/** Updates the signed-in user's profile; a null field is left as it is. */
public class ProfileUpdateRequest extends HttpRequest {

    public ProfileUpdateRequest(int id, HttpListener listener) {
        super(id, listener);
        setPath("user/update");
        setMethod(POST);
    }

    public void configure(String token, String image, String name, String bgUrl, String signature) {
        addParams("token", token);
        addParams("image", image);
        addParams("name", name);
        // bgUrl is sent under the name bg_img.
        addParams("bg_img", bgUrl);
        addParams("signature", signature);
    }
}

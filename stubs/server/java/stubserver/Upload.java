// Part of the stand-in back end (stubs/server), which stands for the app's servers: an uploaded file.
package stubserver;

/** A file part of a multipart/form-data request. */
public final class Upload {
	public String field, filename, contentType;
	public byte[] data;
}

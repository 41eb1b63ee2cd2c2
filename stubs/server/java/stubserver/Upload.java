package stubserver;

/** A file part of a multipart/form-data request. */
public final class Upload {
	public String field, filename, contentType;
	public byte[] data;
}

/*
 * Captures one uploaded multipart file as plain fields. The name, original filename, content type,
 * size and full content are all read once, in the constructor. An IOException while reading the
 * content is rethrown as AppException.
 */
package com.pririvan.framework.vo;

import com.pririvan.framework.exception.AppException;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

/**
 * One uploaded file, its bytes read when it is constructed.
 */
public class UploadFileEntity {
	private String name;

	private String originalFilename;

	private String contentType;

	private long size;

	private byte[] bytes;

	public UploadFileEntity(MultipartFile file) {
		this.name=file.getName();
		this.originalFilename=file.getOriginalFilename();
		this.contentType=file.getContentType();
		this.size=file.getSize();
		try {
			this.bytes=file.getBytes();
		} catch (IOException e) {
			throw new AppException(e);
		}
	}

	public String getName() {
		return name;
	}

	public String getOriginalFilename() {
		return originalFilename;
	}

	public String getContentType() {
		return contentType;
	}

	public long getSize() {
		return size;
	}

	/**
	 * Returns the held array itself, so changing it changes this entity's content.
	 */
	public byte[] getBytes() {
		return bytes;
	}
}

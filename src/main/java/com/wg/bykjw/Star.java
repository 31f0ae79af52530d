/*
 * Draws a burst of textured star particles with OpenGL ES 1.x that fly apart and fade. The
 * constructor makes 25 NiceStar particles (5 when type is nonzero) at the given point, and builds
 * direct float buffers for a 0.2-unit square and its texture coordinates. Each onDrawFrame call
 * draws every particle with additive blending and moves it by its speed. After the particles are
 * drawn, the shared alpha drops by 0.03 per call, so the whole burst is invisible after about 34
 * frames.
 */
package com.wg.bykjw;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

//星星  
public class Star 
{
	public int load;//纹理
	private  float tem = 0.1f; 	//顶点尺寸
	
  /**
   * Two triangles that together cover the square from -0.1 to 0.1 on x and y. glDrawArrays draws
   * these 6 vertices.
   */
  float[] vertices = new float[]{    
  		 -1.0f*tem,  1.0f*tem, 0f,   
  		     -1.0f*tem, -1.0f*tem, 0f,   
  		      1.0f*tem,  1.0f*tem, 0f,  
  		      -1.0f*tem,-1.0f*tem, 0f,   
  		      1.0f*tem,  -1.0f*tem, 0f,    
  		   1.0f*tem,   1.0f*tem, 0f,    
  };  
  private FloatBuffer    mVertexBuffer;//顶点坐标数据缓冲  
  //设置纹理贴图的坐标
  float[] textures = new float[]{    
  		0,0,   
  				0,1,   
  				1,0,   
  				0,1,   
  				1,1,   
  				1,0,    
  };    
  private FloatBuffer    mTextureBuffer;//纹理坐标数据缓冲  
  
  float[] color = new float[]{    
  		1, 0, 0, 1,   //255 0 0
  				0, 1,0, 1,   
  				0, 0,1, 1,    
  				0, 1,0, 1,   
  				0, 0.5f, 0.5f, 1,
  				0, 0,1, 1
  };    
  
	public float alpha;
  NiceStar[] star = new NiceStar[25];
  
  private FloatBuffer    colorBuffer;//顶点颜色数据缓冲 
  
  public Star(float x,float y,int load,int type)
  {
  	if(type != 0)
  	{
  		star = new NiceStar[5];
  	}
  	this.load = load;
  	
  	for(int i = 0;i<star.length;i++)
  	{
  		star[i] = new NiceStar(x,y,type);
  	}
  	
  	
    // Four bytes per float. The buffer must be direct and in native byte order for GL to read it,
    // and position(0) makes GL start reading at the first value.
    ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4);    
    vbb.order(ByteOrder.nativeOrder());// 设置字节顺序
    mVertexBuffer = vbb.asFloatBuffer();// 转换为Float型缓冲
    mVertexBuffer.put(vertices);// 向缓冲区中放入顶点坐标数据
    mVertexBuffer.position(0);// 设置缓冲区起始位置
    
    // 纹理坐标数据的初始化
    ByteBuffer tbb = ByteBuffer.allocateDirect(textures.length*4);    
  	tbb.order(ByteOrder.nativeOrder());// 设置字节顺序
  	mTextureBuffer = tbb.asFloatBuffer();// 转换为Float型缓冲
  	mTextureBuffer.put(textures);// 向缓冲区中放入纹理坐标数据
  	mTextureBuffer.position(0);// 设置缓冲区起始位置
  	
  	
  	// Per-vertex colors; onDrawFrame never binds this buffer, and it uses glColor4f with the
  	// particle's color instead.
  	ByteBuffer cbb = ByteBuffer.allocateDirect(color.length*4);    
  	cbb.order(ByteOrder.nativeOrder());// 设置字节顺序
  	colorBuffer = cbb.asFloatBuffer();// 转换为Float型缓冲
  	colorBuffer.put(color);// 向缓冲区中放入顶点着色数据
  	colorBuffer.position(0);// 设置缓冲区起始位置
  	
  	alpha =1;
  }
  public void onDrawFrame(GL10 gl) {  
  	for(int i = 0;i<star.length;i++)
  	{
          //画星星  
        gl.glLoadIdentity();  
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glPushMatrix();  
  
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glMatrixMode(GL10.GL_MODELVIEW);//设置当前矩阵为模式矩阵   
        gl.glScalef(0.5f, 0.5f, 0.5f);//在各个方向上对坐标轴进行缩放  
        
        // The translate comes after the 0.5 scale, so it is also halved: a particle at x=4 lands
        // at (4-2)*0.5 = 1.
        gl.glTranslatef(star[i].x-2, star[i].y+2, 0);//对当前矩阵进行位移变换
        
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);      
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);       
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, load);     
        gl.glColor4f(star[i].r,star[i].g,star[i].b, alpha);//设置当前颜色值   
        // This replaces the earlier blend function, so the quad is drawn additively; overlapping
        // stars brighten, and dim stars with low alpha fade out.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);//绘制多边形  
  
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_BLEND);
      
        star[i].x=star[i].x+star[i].speedx; //速度的模拟  
        star[i].y=star[i].y+star[i].speedy;  
        
        gl.glDisable(GL10.GL_TEXTURE_2D);//去掉贴图效果 
        gl.glDisable(GL10.GL_BLEND);
        gl.glPopMatrix();  
  	}
      
  	// Clamped at 0 so that glColor4f never gets a negative alpha.
  	alpha = alpha - 0.03f;
  	
  	if(alpha<=0)
  	{
  		alpha = 0;
  	}
  	
    
  }  
}
